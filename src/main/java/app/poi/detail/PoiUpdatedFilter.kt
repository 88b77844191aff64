/*
 * Forwards a PoiItem downstream only when the id of its POI equals poiId; every other item is
 * dropped.
 */
package app.poi.detail

import app.poi.model.PoiItem
import coroutine.util.CoroutineUtils
import kotlinx.coroutines.flow.FlowCollector

class PoiUpdatedFilter<T>(val downstream: FlowCollector<PoiItem>, val poiId: String) : FlowCollector<PoiItem> {
    override suspend fun emit(value: PoiItem) {
        if (CoroutineUtils.poiId(value.myPoi.poi) == this.poiId) {
            this.downstream.emit(value)
        }
    }
}
