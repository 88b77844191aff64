/*
 * Shows a snackbar for a Message2 model and reports when it ends; Hidden shows nothing.
 */
package app.snackbar2

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun CommonSnackbar(
    snackbarHostState: SnackbarHostState,
    snackbarUiModel: SnackbarUiModel,
    onDismissSnackbar: Function0<Unit>,
) {
    val context = LocalContext.current
    LaunchedEffect(snackbarUiModel) {
        if (snackbarUiModel is SnackbarUiModel.Message2) {
            snackbarHostState.showSnackbar(snackbarUiModel.text.resolve(context))
            // showSnackbar suspends until the snackbar is dismissed, so this runs afterward; a new
            // model cancels the effect first and skips it.
            onDismissSnackbar()
        }
    }
}
