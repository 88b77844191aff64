/*
 * Passes a pair on to upstream only when its ApiResult's callTag equals the tag given at
 * construction; any other pair is dropped without error.
 */
package app.diagram3

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

internal class DetailResultFilter<T : Any>(
    private val upstream: FlowCollector<Pair<*, ApiResult<T>>>,
    private val callTag: Placeholder,
) : FlowCollector<Pair<*, ApiResult<T>>> {

    override suspend fun emit(value: Pair<*, ApiResult<T>>) {
        if (value.second.callTag == this.callTag) {
            upstream.emit(value)
        }
    }
}
