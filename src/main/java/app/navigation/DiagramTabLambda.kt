/*
 * Holds two callbacks that share two untyped captured values whose meaning depends on kind: for
 * kind 0 they are the history list fragment and a DiagramHistory, otherwise a diagram item model
 * and the tab fragment. Kind 0 starts a my-station registration from a dialog event; any other
 * kind returns directions to the transport-direction screen.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.diagram.sydelia.SydeLiaListFragmentDirections
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import kotlinx.coroutines.launch

/**
 * Two callbacks in one class; [kind] selects which one runs.
 */
class DiagramTabLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                // Registers the history's station and line as a my-station
                val s = item as UiEvent
                // The bare cast smart-casts first for the following lines so first.viewModel
                // compiles; a wrong type throws here.
                first as DiagramHistoryListFragment
                val history = second as DiagramHistory
                val viewModel = first.viewModel
                val node = history.node
                val line = history.line
                val request = MyStationRegisterRequest(node.id, node.name, line.id, line.name)
                // Loading is shown before the coroutine is launched; invoke returns Unit at once
                // while registration continues on viewModelScope, which is cancelled with the view
                // model.
                viewModel.stateHolder.showLoading()
                viewModel.viewModelScope.launch { RegisterMyStationCoroutine(viewModel, request).register() }
                return Unit
            }
            else -> {
                val s = item as SydeLiaListFragmentDirections.Companion
                first as SydeLiaDiagramTabUiModel.DiagramItemUiModel
                second as SydeLiaDiagramTabFragment
                val withBottomNavigation = second.navArgs.input.withBottomNavigation
                // The time passed is departureTime, falling back to arrivalTime when it is null;
                // withBottomNavigation is carried over from the tab fragment's own navigation
                // arguments.
                return SydeLiaListFragmentDirections.ToDiagramTransportDirection(
                    TransportDirectionInputArg.FromDiagramDetail(
                        first.node,
                        first.departureTime ?: first.arrivalTime,
                        withBottomNavigation
                    )
                )
            }
        }
    }
}
