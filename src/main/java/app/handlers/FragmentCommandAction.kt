/*
 * Runs one of four fixed no-argument actions on `target`, chosen by `kind`, and always returns
 * Unit. Kinds 0 and 2 act on the route map and POI result screens. Kind 1 calls `target` with
 * true. Any other kind starts the route-to-calendar share from the route detail screen. The cast
 * in each branch assumes the caller paired the kind with the right target type.
 */
package app.handlers

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.nav.showFragmentDialogWithDefaults
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment

class FragmentCommandAction(
    val target: Any,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> (target as RouteMapFragment).routeMapViewModel.onActionClick()
            // The cast does not check the generic type, so a function expecting another parameter
            // type fails only when it uses the argument.
            1 -> (target as Function1<Boolean, *>).invoke(true)
            2 -> {
                val fragment = target as PoiResultItemFragment
                // Shows the same incomplete-fare dialog as the route map, here from a POI result
                // item.
                fragment.showFragmentDialogWithDefaults(
                    messageText = TextValue.fromStringRes(R.string.fare_incomplete_text),
                    positiveButtonRes = 2131951732
                )
            }
            else -> {
                val fragment = target as RouteDetailFragment
                val viewModel = fragment.viewModel
                // Disables the calendar button first, by copying the header state with one field
                // changed, so the button cannot be tapped again while the share is being fetched.
                viewModel.headerStatusState.value = viewModel.headerStatusState.value.copy(
                    enableCalendarButton = false
                )
                // Passes the view model its own share event, presumably to receive the result.
                viewModel.fetchRouteShare(viewModel.routeShareEvent)
                // Reports the tap to analytics as a route-detail share-to-calendar event with no
                // extra parameters.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.ROUTE_DETAIL,
                        label = AnalyticsAction.ROUTE_SHARE_TO_CALENDAR,
                        params = emptyMap()
                    )
                )
            }
        }
        return Unit
    }
}
