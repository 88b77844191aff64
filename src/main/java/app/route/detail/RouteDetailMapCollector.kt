/*
 * Pairs each incoming header status with the fare selection current at that moment and forwards
 * the pair to the wrapped collector; a value that is not a header status makes the cast throw.
 */
package app.route.detail

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class RouteDetailMapCollector(
    private val upstream: FlowCollector<Pair<Any?, RouteDetailViewModel.RouteDetailHeaderStatus>>,
    private val viewModel: RouteDetailViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val header = value as RouteDetailViewModel.RouteDetailHeaderStatus
        val fareSelection = viewModel.fareSelectionState.value
        upstream.emit(fareSelection to header)
    }
}
