/*
 * Holds screen state made of the item models, the mode, an optional dialog and snackbar state;
 * hasItems is true only in NORMAL mode with a non-empty list.
 */
package app.valdevan

import app.route.ui.ComposeDialogUiModel
import app.snackbar2.SnackbarUiModel

data class ValdeVanUiModel(
    val itemUiModelList: List<ValdeVanItemUiModel>,
    val uiMode: ValdeVanUiMode,
    val dialogUiModel: ComposeDialogUiModel?,
    val snackbarUiModel: SnackbarUiModel,
) {
    val hasItems = uiMode == ValdeVanUiMode.NORMAL && itemUiModelList.isNotEmpty()
}
