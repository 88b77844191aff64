package app.handlers

/**
 * Body of the coroutine started by [EventChannelViewModel] in `emitClearMapSurface`.
 */
class EmitClearMapSurfaceCoroutine(
    val viewModel: EventChannelViewModel,
) {
    /** Emits a clear-map-surface signal on [EventChannelViewModel.eventChannel]. */
    suspend fun execute() {
        // The signal carries no data, and each call emits exactly once.
        viewModel.eventChannel.emit(Unit)
    }
}
