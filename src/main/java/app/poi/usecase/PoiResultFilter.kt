/*
 * Lets through only results whose callTag equals the one given at construction, compared with
 * callTag's equals. Other results are dropped, and a value that is not an ApiResult fails the
 * cast.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

internal class PoiResultFilter<T> constructor(
    private val downstream: FlowCollector<T>,
    private val callTag: Placeholder,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (callTag == (value as ApiResult<*>).callTag) {
            downstream.emit(value)
        }
    }
}
