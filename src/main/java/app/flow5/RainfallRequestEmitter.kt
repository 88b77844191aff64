/*
 * Lets RAINFALL request types through unchanged and drops every other request type.
 */
package app.flow5

import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import kotlinx.coroutines.flow.FlowCollector

class RainfallRequestEmitter(
    private val collector: FlowCollector<NTOnAccessRequestListener.NTMapRequestType>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Returning early for any other constant skips the emit below, so those values are
        // filtered out, but a null value still throws at the cast.
        val view = when (value as NTOnAccessRequestListener.NTMapRequestType) {
            NTOnAccessRequestListener.NTMapRequestType.RAINFALL -> value
            else -> return
        }
        collector.emit(view)
    }
}
