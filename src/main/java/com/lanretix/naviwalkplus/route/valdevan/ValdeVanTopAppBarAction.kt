/*
 * Holds a snapshot of the UI state and a click callback. When invoked inside a row scope, it emits
 * at most one TextButton whose content is ValdeVanComposables.iconLambda.
 */
package com.lanretix.naviwalkplus.route.valdevan

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.valdevan.ValdeVanComposables

class ValdeVanTopAppBarAction(
    private val state: ValdeVanViewModel.ValdeVanUiState,
    private val onClick: () -> Unit
) {

    // Shows the action button only when the loaded list has items; its word takes the bar's colour
    @Composable
    operator fun invoke(scope: RowScope) {
        val success = state as? ValdeVanViewModel.ValdeVanUiState.Success
        val uiModel = success?.uiModel
        // A non-Success state gives a null uiModel, so it is handled like an empty Success and
        // renders nothing.
        if (uiModel != null && uiModel.hasItems) {
            TextButton(onClick = onClick, colors = ButtonDefaults.textButtonColors(contentColor = LocalContentColor.current)) {
                ValdeVanComposables.iconLambda()
            }
        }
    }
}
