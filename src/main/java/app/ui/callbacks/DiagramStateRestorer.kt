/*
 * Applies a DrabeRa filter result for the diagram detail fragment once. It clears the saved entry
 * under the given key, then sets the view model's map request and detail state. A null argument
 * does nothing, and a non-DrabeRa value throws ClassCastException at the cast.
 */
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
        drabeRaParcelable?.also {
            // The entry is cleared before it is used, so a later restore with the same key gets
            // null and changes nothing.
            savedStateHandle[savedStateKey] = null
            val drabeRa = drabeRaParcelable as DrabeRa
            with(fragment) {
                viewModel.run {
                    // A valid first node marked onlyFirstNode always keeps the request and its
                    // status label, even when every type and destination is enabled.
                    if (drabeRa.firstNode is FirstNode.Valid && (drabeRa.firstNode as FirstNode.Valid).onlyFirstNode) {
                        mapRequestState.value = drabeRa
                        diagramDetailState.value = diagramDetailState.value.withStatusLabel(drabeRa)
                        return
                    }
                    // When every type and destination is enabled, the request is dropped and the
                    // detail state is replaced by a plain copy without withStatusLabel.
                    if (drabeRa.types.all { it.isEnabled } &&
                        drabeRa.destinations.all { it.isEnabled }
                    ) {
                        mapRequestState.value = null
                        diagramDetailState.value = diagramDetailState.value.copy()
                        return
                    }
                    mapRequestState.value = drabeRa
                    diagramDetailState.value = diagramDetailState.value.withStatusLabel(drabeRa)
                }
            }
        }
    }
}
