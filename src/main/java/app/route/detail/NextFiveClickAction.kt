/*
 * Requests the next page of routes when "next five" is tapped, reusing the slide condition string
 * given at construction and the fragment's navigation input, then logs the tap.
 */
package app.route.detail

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.route.defaults.RouteSearchCondition2 as RouteSearchCondition
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment

class NextFiveClickAction(
    private val routeDetailFragment: RouteDetailFragment,
    private val slideConditionStr: String,
) : Function0<Unit> {

    override fun invoke() {
        with(routeDetailFragment) {
            // 「次の5件」ボタンのタップイベントを送信
            parentViewModel.searchSlideRoute(RouteSearchCondition.NEXT, slideConditionStr, args.input)
            // The tap is recorded under NEXT_FIVE with no extra parameters.
            viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_DETAIL, AnalyticsAction.NEXT_FIVE, emptyMap()))
        }
    }
}
