/*
 * Wraps a flow of fare selection maps and forwards each map only if the view model's
 * showRouteIndex equals targetIndex at the moment it is emitted. The check runs again for every
 * value, so maps that arrive while another route is shown are dropped rather than held back. Each
 * collect starts a new collection of the upstream flow.
 */
package app.route.detail

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FareSelectionFilter(
        private val upstream: Flow<Map<Int, TrainFareSelection>>,
        private val detailState: RouteDetailTabViewModel,
        private val targetIndex: Int
) : Flow<Map<Int, TrainFareSelection>> {

    override suspend fun collect(collector: FlowCollector<Map<Int, TrainFareSelection>>) {
        upstream.collect(FilterCollector(collector, detailState, targetIndex))
    }

    class FilterCollector(
            private val downstream: FlowCollector<Map<Int, TrainFareSelection>>,
            private val detailState: RouteDetailTabViewModel,
            private val targetIndex: Int
    ) : FlowCollector<Map<Int, TrainFareSelection>> {

        // Passes values on only while the shown route is the target one
        override suspend fun emit(value: Map<Int, TrainFareSelection>) {
            if (detailState.showRouteIndex == targetIndex) {
                downstream.emit(value)
            }
        }
    }
}
