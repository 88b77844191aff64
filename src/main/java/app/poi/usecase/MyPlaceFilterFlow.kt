/*
 * Passes on only those values whose ApiResult call tag matches the placeholder and drops the rest;
 * a value that is not an ApiResult makes the cast throw.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

class MyPlaceFilterFlow<T>(
    private val upstream: FlowCollector<T>,
    private val placeholder: Placeholder
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as ApiResult<*>).callTag == placeholder) {
            upstream.emit(value)
        }
    }
}
