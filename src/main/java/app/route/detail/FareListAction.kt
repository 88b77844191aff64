/*
 * Opens the fare detail for one route when the fare list is tapped, then records the tap in the
 * detail screen's analytics.
 */
package app.route.detail

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection

class FareListAction(
    private val routeDetailFragment: RouteDetailFragment,
    private val routeResult: RouteResult,
    private val routeType: RouteType,
    private val trainFareSelection: TrainFareSelection?,
) : Function0<Unit> {

    override fun invoke() {
        with(routeDetailFragment) {
            // The fare is computed at tap time from the captured result for the captured route
            // type and goes to the parent tab view model, while the tap is logged through the
            // fragment's own view model; a null fare selection is passed through unchanged.
            parentViewModel.showFareDetail(
                fare = routeResult.getRouteFare(routeType),
                trainFareSelection,
            )
            viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_DETAIL, AnalyticsAction.FARE_LIST, emptyMap()))
        }
    }
}
