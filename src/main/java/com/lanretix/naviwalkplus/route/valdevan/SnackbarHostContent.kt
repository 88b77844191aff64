/*
 * Builds a snackbar host lambda that ignores the SnackbarHostState Compose passes in and always
 * shows the scaffold's own host state.
 */
package com.lanretix.naviwalkplus.route.valdevan

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.snackbar2.CommonSnackbarHost

internal fun SnackbarHostContent(
    scaffoldState: ScaffoldState
): @Composable (SnackbarHostState) -> Unit = {
    CommonSnackbarHost(snackbarHostState = scaffoldState.snackbarHostState)
}
