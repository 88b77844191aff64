/*
 * Forwards a delete result downstream only when its callTag equals the tag given at construction,
 * and drops results with any other tag.
 */
package app.usecase2

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

class DeleteResultFilter<T>(private val downstream: FlowCollector<ApiResult<*>>, private val callTag: Placeholder) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) {
        if (value.callTag == callTag) {
            downstream.emit(value)
        }
    }
}
