/*
 * Collects POIs and forwards each one's position in the container's current POI list downstream.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullCollector<T>(private val downstream: FlowCollector<Int>, private val resultContainerViewModel: PoiResultContainerViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as Poi).run {
            (resultContainerViewModel.poiListState.value?.let {
                // Nothing is emitted when the list state or its list is null. A POI absent from
                // the list yields -1 from indexOf, and -1 is still emitted. A non-Poi value throws
                // ClassCastException at the cast.
                it.first?.indexOf(this)
            })?.let {
                downstream.emit(it)
            }
        }
    }
}
