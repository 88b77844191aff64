package app.diagram3

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the results whose call tag is this filter's; the others belong to another call.
 */
internal class DiagramResultFilter<T : Any>(
    private val upstream: FlowCollector<ApiResult<T>>,
    private val callTag: Placeholder,
) : FlowCollector<ApiResult<T>> {

    override suspend fun emit(value: ApiResult<T>) {
        if (value.callTag == this.callTag) {
            upstream.emit(value)
        }
    }
}
