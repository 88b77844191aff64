package app.ui.callbacks

import androidx.lifecycle.SavedStateHandle
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import diagram.filter.DrabeRa
import diagram.filter.FirstNode

class DiagramStateRestorer(
    val savedStateHandle: SavedStateHandle,
    val savedStateKey: String,
    val fragment: DiagramDetailFragment,
) : (Any?) -> Unit {
    override fun invoke(drabeRaParcelable: Any?) {
        // A null value means nothing was stored, so the state is left unchanged.
        drabeRaParcelable?.also {
            // The key is cleared first, so a later read of it no longer returns this filter.
            savedStateHandle[savedStateKey] = null
            val drabeRa = drabeRaParcelable as DrabeRa
            with(fragment) {
                diagramDetailViewModel.run {
                    // A first-node-only filter wins even when every type and destination is
                    // enabled.
                    if (drabeRa.firstNode is FirstNode.Valid && (drabeRa.firstNode as FirstNode.Valid).onlyFirstNode) {
                        mapRedrawRequest.value = drabeRa
                        diagramTableUiState.value = diagramTableUiState.value.withStatusLabel(drabeRa)
                        return
                    }
                    // all() is true on empty lists, so empty types and destinations also count as
                    // unfiltered. The redraw request is cleared and the table state is reassigned
                    // as a copy.
                    if (drabeRa.types.all { it.isEnabled } &&
                        drabeRa.destinations.all { it.isEnabled }
                    ) {
                        mapRedrawRequest.value = null
                        diagramTableUiState.value = diagramTableUiState.value.copy()
                        return
                    }
                    mapRedrawRequest.value = drabeRa
                    diagramTableUiState.value = diagramTableUiState.value.withStatusLabel(drabeRa)
                }
            }
        }
    }
}
