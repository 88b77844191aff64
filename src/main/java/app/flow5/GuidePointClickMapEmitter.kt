/*
 * Emits the guidePoint held in each GuidePointMarkerView's markerData instead of the view itself;
 * a value of any other type makes the cast throw.
 */
package app.flow5

import context.GuidePointMarkerView
import kotlinx.coroutines.flow.FlowCollector

class GuidePointClickMapEmitter(private val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        upstream.emit((value as GuidePointMarkerView).markerData.guidePoint)
    }
}
