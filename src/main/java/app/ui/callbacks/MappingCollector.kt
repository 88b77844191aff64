package app.ui.callbacks

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each register state to whether it is registered, failed or unknown.
 */
class MappingCollector<T>(val downstream: FlowCollector<Boolean>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val state = value as DiagramDetailViewModel.DiagramDetailState
        // Any Registered instance gives true, as do Failed and Unknown. Every other state gives
        // false. A value that is not a DiagramDetailState fails the cast.
        val mapped = state is DiagramDetailViewModel.DiagramDetailState.Registered ||
            state == DiagramDetailViewModel.DiagramDetailState.Failed ||
            state == DiagramDetailViewModel.DiagramDetailState.Unknown
        downstream.emit(mapped)
    }
}
