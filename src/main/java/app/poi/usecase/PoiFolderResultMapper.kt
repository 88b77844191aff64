/*
 * Rewrites each result's error through OverLimitErrorMapper with mapError, then emits the outcome
 * downstream as T.
 */
package app.poi.usecase

import app.activity.ApiResult
import kotlinx.coroutines.flow.FlowCollector

internal class PoiFolderResultMapper<T> constructor(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val mapped = (value as ApiResult<*>).mapError(OverLimitErrorMapper)
        downstream.emit(mapped as T)
    }
}
