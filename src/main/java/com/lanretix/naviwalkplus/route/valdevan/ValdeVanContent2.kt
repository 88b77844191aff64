/*
 * Returns the scaffold body lambda. In Success state it draws an optional alert dialog, the
 * snackbar and the bookmark list. In every state it then draws the UiStateView overlay and
 * intercepts the back button.
 */
package com.lanretix.naviwalkplus.route.valdevan

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.addresslist.ui.AlertDialogContent
import app.route.bookmark.ValdeVan
import app.snackbar2.CommonSnackbar
import app.ui.components.UiStateView

internal fun ValdeVanContent2(
    uiState: ValdeVanViewModel.ValdeVanUiState,
    scaffoldState: ScaffoldState,
    dispatchEvent: () -> Unit,
    modifier: Modifier,
    onClickItem: ValdeVanResultHandler,
    onClickDisabledItem: MemberInductionAction,
    editModeToggle: () -> Unit
): @Composable (PaddingValues) -> Unit = { padding ->
    (uiState as? ValdeVanViewModel.ValdeVanUiState.Success)?.let { successState ->
        val uiModel = successState.uiModel
        // The dialog is composed only while dialogUiModel is non-null, so setting it to null in
        // the model removes the dialog.
        uiModel.dialogUiModel?.let {
            AlertDialogContent(uiModel = it)
        }
        // dispatchEvent is the dismissal callback, so the caller decides how the snackbar model is
        // reset after it closes.
        CommonSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            snackbarUiModel = uiModel.snackbarUiModel,
            onDismissSnackbar = dispatchEvent
        )
        // The scaffold's inner padding is added on top of the caller's modifier so the list stays
        // inside the scaffold content area.
        BookmarkList(
            uiModel = uiModel,
            modifier = modifier.padding(padding),
            onClickItem = onClickItem,
            onClickDisabledItem = onClickDisabledItem
        )
    }
    UiStateView(
        uiModel = uiState.toUiModel()
    )
    BackHandler {
        // Back presses are consumed in every state and routed to editModeToggle instead of the
        // default back navigation.
        editModeToggle.invoke()
    }
}
