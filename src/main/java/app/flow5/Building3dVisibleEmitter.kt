/*
 * Emits the building3dVisible flag of each incoming MapStatus; a value of any other type makes the
 * cast throw.
 */
package app.flow5

import app.map3.MapStatus
import kotlinx.coroutines.flow.FlowCollector

class Building3dVisibleEmitter(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as MapStatus).building3dVisible)
    }
}
