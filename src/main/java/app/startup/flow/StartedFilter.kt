/*
 * Passes a value downstream only if it equals the STARTED startup state; other values are dropped.
 */
package app.startup.flow

import startup.StartupViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class StartedFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == StartupViewModel.State.STARTED) {
            downstream.emit(value)
        }
    }
}
