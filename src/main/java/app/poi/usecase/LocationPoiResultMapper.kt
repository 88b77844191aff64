/*
 * Rewrites each result's error through PoiSearchErrorMapper with mapError, then emits the outcome
 * downstream cast back to T.
 */
package app.poi.usecase

import app.activity.ApiResult
import kotlinx.coroutines.flow.FlowCollector

internal class LocationPoiResultMapper<T> constructor(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val mapped = (value as ApiResult<*>).mapError(PoiSearchErrorMapper)
        downstream.emit(mapped as T)
    }
}
