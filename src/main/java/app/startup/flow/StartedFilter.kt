package app.startup.flow

import kotlinx.coroutines.flow.FlowCollector

/**
 * Only STARTED reaches downstream; every other value is silently dropped.
 */
internal class StartedFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == PelsaLioSharedViewModel.Step.STARTED) {
            downstream.emit(value)
        }
    }
}
