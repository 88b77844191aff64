package app.diagram3

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the load results tagged with [callTag], so a screen sees the history it asked
 * for and not another screen's load.
 */
class LoadOrderFilter(
    private val downstream: FlowCollector<ApiResult<*>>,
    private val callTag: Placeholder
) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) {
        if (value.callTag == callTag) {
            downstream.emit(value)
        }
    }
}
