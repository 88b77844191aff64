/*
 * Signals the dialog-action flow that the error dialog was cancelled or its button was clicked.
 */
package app.map.ui

internal class MapRainfallDialogActionCoroutine(private val viewModel: MapRainfallViewModel) {

    suspend fun run() {
        viewModel._dialogActionSharedFlow.emit(Unit)
    }
}
