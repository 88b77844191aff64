/*
 * Passes only ApiResult.SuccessResult values on to the wrapped downstream collector and drops
 * every other value without emitting.
 */
package evtatec.ui

import app.activity.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceCollector<T>(val downstream: FlowCollector<T>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ApiResult.SuccessResult<*>) {
            downstream.emit(value)
        }
    }
}
