/*
 * Forwards a value downstream only when it equals the V8_AUTH_MIGRATION_COMPLETE startup state;
 * every other value is dropped.
 */
package app.startup.flow

import startup.StartupViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class MigrationCompletedFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == StartupViewModel.State.V8_AUTH_MIGRATION_COMPLETE) {
            downstream.emit(value)
        }
    }
}
