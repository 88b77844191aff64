/*
 * Forwards a value downstream only when it equals the AUTH_COMPLETED startup state; every other
 * value is dropped.
 */
package app.startup.flow

import startup.StartupViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class FinishAuthFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == StartupViewModel.State.AUTH_COMPLETED) {
            downstream.emit(value)
        }
    }
}
