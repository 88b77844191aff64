/*
 * Maps each emitted value to its POI and passes that POI downstream; every value must be a
 * PoiMarkerView, or the cast throws.
 */
package app.flow5

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import context.PoiMarkerView
import kotlinx.coroutines.flow.FlowCollector

class PoiExtractCollector(
    private val downstream: FlowCollector<Poi>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val poi = (value as PoiMarkerView).markerData.poi
        downstream.emit(poi)
    }
}
