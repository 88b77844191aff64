/*
 * Forwards only GuidePointMarkerView values, unchanged; anything else, null included, is dropped
 * and nothing is emitted for it.
 */
package app.flow5

import context.GuidePointMarkerView
import kotlinx.coroutines.flow.FlowCollector

class GuidePointClickEmitter(private val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is GuidePointMarkerView -> upstream.emit(value)
        }
    }
}
