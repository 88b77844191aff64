/*
 * Passes a result downstream only when its callTag equals this filter's callTag. Other results are
 * silently dropped, and a value that is not an ApiResult fails the cast.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

internal class PoiDetailFilter<T> constructor(
    private val downstream: FlowCollector<T>,
    private val callTag: Placeholder,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as ApiResult<*>).callTag == callTag) {
            downstream.emit(value)
        }
    }
}
