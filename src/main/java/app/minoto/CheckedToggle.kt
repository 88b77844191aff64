/*
 * Toggles one entry's checked flag inside the view model's latest replayed state, then re-emits
 * that same state object from viewModelScope so observers receive the changed list again.
 */
package app.minoto

import androidx.lifecycle.viewModelScope
import app.ui.image.SelectableSection
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailFragment
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import kotlinx.coroutines.launch

/**
 * A wrapper for passing a function around.
 */
class CheckedToggle(
    private val fragment: MinoToDetailFragment,
    private val displayLinkOperation: DisplayLinkMinoTo,
    private val checkableValue: SelectableSection<MinoTo>
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.detailViewModel
        val information = checkableValue.value
        val displayLinkOperation = displayLinkOperation.name
        // Throws NoSuchElementException when the replay cache is empty; the two lookups below
        // likewise throw if no display link has this name or no entry has an equal value, and take
        // the first match on duplicates.
        val uiState = viewModel.mutableEvents.replayCache.first()
        val oldDisplayLinkOperation =
            uiState.displayList.first { it.name == displayLinkOperation }
        val oldCheckableValue =
            oldDisplayLinkOperation.informationList.first { it.value == information }
        oldCheckableValue.checked = oldCheckableValue.checked.not()
        viewModel.viewModelScope.launch {
            SwitchCheckedSuspend(viewModel, uiState).run()
        }
    }
}
