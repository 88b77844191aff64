/*
 * Adapts a MapStatus flow into a Boolean flow; each collect runs the upstream once, sending every
 * status through Building3dVisibleEmitter.
 */
package app.flow5

import app.map3.MapStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Building3dVisibleFlow(private val upstream: Flow<MapStatus>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(Building3dVisibleEmitter(collector))
    }
}
