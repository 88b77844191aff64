/*
 * Forwards a value downstream only when it equals the INITIAL_CHECK_COMPLETED startup state; every
 * other value is dropped.
 */
package app.startup.flow

import startup.StartupViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class StartupCompletedFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == StartupViewModel.State.INITIAL_CHECK_COMPLETED) {
            downstream.emit(value)
        }
    }
}
