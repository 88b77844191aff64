/*
 * Snackbar state: either a resource-text message to show, or nothing.
 */
package app.snackbar2

import app.style.TextValue

sealed interface SnackbarUiModel {
    class Message2(val text: TextValue.ResourceText) : SnackbarUiModel

    data object Hidden : SnackbarUiModel
}
