/*
 * Captures the UI state, the toolbar model and the delete and back actions, and composes
 * ValdeVanScreen with them when invoke runs inside a composition.
 */
package app.valdevan

import androidx.compose.runtime.Composable
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.route.valdevan.DeleteValdeVanAction
import com.lanretix.naviwalkplus.route.valdevan.EditModeToggleAction
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanScreen
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel

internal class ValdeVanActionsLambda(
    val uiState: ValdeVanViewModel.ValdeVanUiState,
    val toolbarUiModel: ToolbarUiModel,
    val onClickDelete: DeleteValdeVanAction,
    val onBack: EditModeToggleAction,
) {
    @Composable

    fun invoke() {
        // Arguments are passed by position, so the order must match ValdeVanScreen's parameter
        // list.
        ValdeVanScreen(uiState, toolbarUiModel, onClickDelete, onBack)
    }
}
