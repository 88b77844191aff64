package app.usecase.web

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the results tagged with [callTag] (MappedFlowCollector mode 1, behind the POI
 * searches' merged result flow). Values that are not ApiResults make the cast throw.
 */
class UriRequestFilterFlow<T>(
    private val downstream: FlowCollector<T>,
    private val callTag: Placeholder,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as ApiResult<*>).callTag == callTag) {
            downstream.emit(value)
        }
    }
}
