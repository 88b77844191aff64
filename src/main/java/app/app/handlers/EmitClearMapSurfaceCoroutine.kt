package app.handlers

/**
 * Body of the coroutine started by [RouteRestorationViewModel] in `emitClearMapSurface`.
 */
class EmitClearMapSurfaceCoroutine(
    val viewModel: RouteRestorationViewModel,
) {
    /** Emits a clear-map-surface signal on [RouteRestorationViewModel.eventChannel]. */
    suspend fun execute() {
        // The signal carries no data, and each call emits exactly once.
        viewModel.eventChannel.emit(Unit)
    }
}
