/*
 * Turns each map annotation it receives into a Poi, after turning escaped line breaks in the label
 * into real ones, and emits that Poi downstream.
 */
package app.flow5

import app.geo2.toCoordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData
import kotlinx.coroutines.flow.FlowCollector

class AnnotationPoiEmitter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as NTAnnotationData
        // Labels carry line breaks as a literal backslash followed by n
        val label = value.label.replace("\\n", "\n")
        // A node id that is neither null nor empty gives an UnknownNode that keeps the id;
        // otherwise the result is an Other.
        val poi = if (!value.nodeId.isNullOrEmpty()) {
            Poi.UnknownNode(label, value.location.toCoordinate(), value.nodeId)
        } else {
            Poi.Other(label, value.location.toCoordinate())
        }
        collector.emit(poi)
    }
}
