package app.valdevan

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.route.valdevan.BookmarkScaffold
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel

internal class ValdeVanScreenLambda(
    val uiState: ValdeVanViewModel.ValdeVanUiState,
    val toolbarUiModel: ToolbarUiModel,
    val onClickItem: (ValdeVanItemUiModel) -> Unit,
    val onClickDisabledItem: () -> Unit,
    val onClickDelete: () -> Unit,
    val onDismissSnackbar: () -> Unit,
    val onBack: () -> Unit,
    val modifier: Modifier
) {
    /**
     * Arguments are passed positionally, so their order must match BookmarkScaffold's parameters.
     */
    @Composable

    fun invoke() {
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
