/*
 * Rewrites each result's error with mapError and ExceptionToErrorMapper before passing the result
 * downstream.
 */
package app.usecase2

import app.activity.ApiResult
import kotlinx.coroutines.flow.FlowCollector

class InsertResultMapper<T>(private val downstream: FlowCollector<ApiResult<*>>) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) {
        val errorMappedValue = value.mapError(ExceptionToErrorMapper)
        downstream.emit(errorMappedValue)
    }
}
