/*
 * Stops the view model's secondary positioning source; the supplied coroutine scope is not used.
 */
package app.mapui.coroutine

import kotlinx.coroutines.CoroutineScope

internal class OnPauseAction(private val viewModel: MapViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.positioningOperator.secondary.stop()
    }
}
