/*
 * Works like DetailResultFilter for bare results: a value reaches upstream only if its callTag
 * equals the constructor's tag.
 */
package app.diagram3

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

internal class TagFilteredFlow<T : Any>(
    private val upstream: FlowCollector<ApiResult<T>>,
    private val callTag: Placeholder,
) : FlowCollector<ApiResult<T>> {

    override suspend fun emit(value: ApiResult<T>) {
        if (value.callTag == this.callTag) {
            upstream.emit(value)
        }
    }
}
