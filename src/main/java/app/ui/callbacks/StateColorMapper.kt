package app.ui.callbacks

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the my-station states of the diagram detail screen; the unset (null) state is not
 * passed on.
 */
class StateColorMapper<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value != null) downstream.emit(value)
    }
}
