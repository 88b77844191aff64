/*
 * Emits Unit on the back-click flow for its subscribers.
 */
package app.map.ui

internal class MapRainfallBackButtonCoroutine(private val viewModel: MapRainfallViewModel) {

    suspend fun run() {
        viewModel._clickBackSharedFlow.emit(Unit)
    }
}
