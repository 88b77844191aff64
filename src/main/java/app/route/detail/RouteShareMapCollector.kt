/*
 * Pairs each incoming fare selection with the header status current at that moment and forwards
 * the pair; a value that is not a RouteSearchResultUiModel, null included, makes the cast throw.
 */
package app.route.detail

import app.ui.routemodel.RouteSearchResultUiModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class RouteShareMapCollector(
    private val upstream: FlowCollector<Pair<RouteSearchResultUiModel, Any?>>,
    private val viewModel: RouteDetailViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val fareSelection = value as RouteSearchResultUiModel
        val header = viewModel.headerStatusState.value
        upstream.emit(fareSelection to header)
    }
}
