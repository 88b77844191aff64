package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each POI selected on the map to its index in the view model's current result list, for the
 * result pager. A POI that is not in the list (or a selection before any list is set) emits nothing.
 */
class PoiIndexFlow(
    private val upstream: Flow<Poi>,
    private val viewModel: PoiResultContainerViewModel,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { poi ->
            val index = viewModel.poiListState.value?.first?.indexOfFirst { it.id == poi.id } ?: -1
            if (index >= 0) {
                collector.emit(index)
            }
        }
    }
}
