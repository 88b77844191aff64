/*
 * Replaces each incoming request type with Unit, so downstream only learns that a request arrived;
 * the cast throws on values of other types.
 */
package app.flow5

import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import kotlinx.coroutines.flow.FlowCollector

class RainfallRequestUnitEmitter(private val collector: FlowCollector<Unit>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as NTOnAccessRequestListener.NTMapRequestType
        collector.emit(Unit)
    }
}
