package com.lanretix.naviwalkplus.route.valdevan

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.addresslist.ui.AddressListDialog
import app.route.bookmark.ValdeVan
import app.snackbar2.CommonSnackbar
import app.ui.components.UiStateView

internal fun ValdeVanContent2(
    uiState: ValdeVanViewModel.ValdeVanUiState,
    scaffoldState: ScaffoldState,
    onActionClick: () -> Unit,
    modifier: Modifier,
    onItemClick: (ValdeVan) -> Unit,
    onRefresh: () -> Unit,
    onBackPressed: () -> Unit
): @Composable (PaddingValues) -> Unit = { padding ->
    (uiState as? ValdeVanViewModel.ValdeVanUiState.Success)?.let { successState ->
        val uiModel = successState.uiModel
        // The dialog is drawn only while dialogUiModel is set. refreshItems keeps it until the
        // model replaces it.
        uiModel.dialogUiModel?.let {
            AddressListDialog.AlertDialogContent(uiModel = it)
        }
        CommonSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            uiModel = uiModel.snackbarUiModel,
            onActionClick = onActionClick
        )
        // The list exists only in Success. While Loading, only UiStateView renders, showing its
        // loading state.
        BookmarkList(
            uiModel = uiModel,
            modifier = modifier.padding(padding),
            onItemClick = onItemClick,
            onRefresh = onRefresh
        )
    }
    UiStateView(
        uiModel = uiState.toUiModel()
    )
    BackHandler {
        // Back is handled here in both Loading and Success states, so the system back action never
        // reaches the default handler.
        onBackPressed.invoke()
    }
}
