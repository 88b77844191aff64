/*
 * Shows the route index for a tapped node against the section that follows the one at the stored
 * index, then records the tap.
 */
package app.route.detail

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import transport.RouteNode

class NodeSelectAction(
    private val routeDetailFragment: RouteDetailFragment,
    private val sectionIndex: Int,
) : Function1<RouteNode, Unit> {

    override fun invoke(routeNode: RouteNode) {
        with(routeDetailFragment) {
            viewModel.run {
                // The loaded result is read at tap time. A null result, or a section at
                // sectionIndex + 1 that is not a Move, ends only the run block; for example, with
                // sectionIndex 2 the section at index 3 must be a Move.
                val selectNode = routeResult.value
                    ?.sections
                    ?.get(sectionIndex + 1) // 下に行く場合は1つ下にインデックス補正
                    ?.let{ section -> section as? RouteSection.Move }
                    ?: return@run
                showRouteIndex(routeNode, selectNode)
            }
            // This call sits outside the run block, so the tap is logged even when no index was
            // shown.
            viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_DETAIL, AnalyticsAction.NODE, emptyMap()))
        }
    }
}
