/*
 * Pushes the given state back into the view model's mutableEvents; emit may suspend until the flow
 * can accept it.
 */
package app.minoto

import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailViewModel
import com.lanretix.naviwalkplus.diagram.minoto.MinoToUiModel

/**
 * A wrapper for passing a function around.
 */
class SwitchCheckedSuspend(
    private val viewModel: MinoToDetailViewModel,
    private val uiState: MinoToUiModel
){
    suspend fun run() {
        viewModel.mutableEvents.emit(uiState)
    }
}
