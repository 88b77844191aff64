/*
 * Emits Unit downstream for each incoming value, discarding the value itself.
 */
package app.startup.flow

import kotlinx.coroutines.flow.FlowCollector

internal class FinishAuthMapper<T>(
    private val downstream: FlowCollector<Unit>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(Unit)
    }
}
