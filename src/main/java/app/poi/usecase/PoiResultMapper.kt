/*
 * Casts each value to an ApiResult of AroundPoiList, maps it with PoiListExtractor to get its poi
 * list, and emits the outcome downstream.
 */
package app.poi.usecase

import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import app.activity.ApiResult
import kotlinx.coroutines.flow.FlowCollector

internal class PoiResultMapper<T> constructor(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val mapped = (value as ApiResult<AroundPoiList>).map(PoiListExtractor)
        downstream.emit(mapped as T)
    }
}
