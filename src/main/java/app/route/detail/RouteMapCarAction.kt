/*
 * Opens the route map for a car Move section through the view model's member check, passing the
 * adjacent section, which may be null, as the highway move and the route's shade flag as the free
 * user flag, then logs the tap.
 */
package app.route.detail

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment

class RouteMapCarAction(
    private val routeDetailFragment: RouteDetailFragment,
    private val routeSection: RouteSection.Move,
    private val adjacentRouteSection: RouteSection.Move?,
    private val routeResult: RouteResult,
) : Function0<Unit> {

    override fun invoke() {
        with(routeDetailFragment) {
            viewModel.run {
                // The label selects the constructor's routeResult, because the view model receiver
                // of run also has a routeResult that would take precedence.
                val isShadeRoute = this@RouteMapCarAction.routeResult.summary.isShadeRoute
                toRouteMapWithMemberCheck(
                    routeSection = routeSection,
                    highwayMove = adjacentRouteSection,
                    freeUserFlag = isShadeRoute,
                )
            }
            // The tap is recorded under ROUTE_MAP_CAR after the map request, regardless of what
            // the member check does.
            viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_DETAIL, AnalyticsAction.ROUTE_MAP_CAR, emptyMap()))
        }
    }
}
