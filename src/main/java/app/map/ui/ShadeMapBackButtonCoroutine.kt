/*
 * Sends one back click to the view model's collectors.
 */
package app.map.ui

internal class ShadeMapBackButtonCoroutine(
    private val viewModel: ShadeMapViewModel,
) {
    suspend fun run() {
        viewModel.backClickEvents.emit(Unit)
    }
}
