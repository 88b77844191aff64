/*
 * Handles a tap on a route diagram node. It shows the route index for the tapped node within the
 * one Move section captured at construction, then records the tap.
 */
package app.route.detail

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import transport.RouteNode

class DiagramButtonAction(
    private val routeDetailFragment: RouteDetailFragment,
    private val routeSection: RouteSection.Move,
) : Function1<RouteNode, Unit> {

    override fun invoke(routeNode: RouteNode) {
        with(routeDetailFragment) {
            viewModel.showRouteIndex(routeNode, routeSection)
            // The tap is logged after the display request, with no extra parameters, and this
            // happens on every tap.
            viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_DETAIL, AnalyticsAction.DIAGRAM_BUTTON, emptyMap()))
        }
    }
}
