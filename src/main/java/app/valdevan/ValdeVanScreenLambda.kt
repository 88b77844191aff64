/*
 * Holds every argument that BookmarkScaffold needs: the UI state, the toolbar model, the item,
 * disabled item, delete, snackbar dismiss and back handlers, and the modifier. invoke composes the
 * scaffold with them, so a caller can prepare the whole screen call as one object and run it later
 * inside a composition.
 */
package app.valdevan

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.route.valdevan.BookmarkScaffold
import com.lanretix.naviwalkplus.route.valdevan.DeleteValdeVanAction
import com.lanretix.naviwalkplus.route.valdevan.DispatchValdeVanEventAction
import com.lanretix.naviwalkplus.route.valdevan.EditModeToggleAction
import com.lanretix.naviwalkplus.route.valdevan.MemberInductionAction
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanResultHandler
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel

internal class ValdeVanScreenLambda(
    val uiState: ValdeVanViewModel.ValdeVanUiState,
    val toolbarUiModel: ToolbarUiModel,
    val onClickItem: ValdeVanResultHandler,
    val onClickDisabledItem: MemberInductionAction,
    val onClickDelete: DeleteValdeVanAction,
    val onDismissSnackbar: DispatchValdeVanEventAction,
    val onBack: EditModeToggleAction,
    val modifier: Modifier
) {
    @Composable

    fun invoke() {
        // Arguments go by position in constructor order, so reordering fields or parameters would
        // silently pass the wrong handler.
        BookmarkScaffold(
            uiState,
            toolbarUiModel,
            onClickItem,
            onClickDisabledItem,
            onClickDelete,
            onDismissSnackbar,
            onBack,
            modifier
        )
    }
}
