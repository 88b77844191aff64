/*
 * Forwards each restore result downstream after passing it through mapError with ErrorMapper(1),
 * keeping upstream order.
 */
package app.billing3

import app.activity.ApiResult
import app.error.ErrorMapper
import kotlinx.coroutines.flow.FlowCollector

class RestoreFlowMapper(
    private val upstream: FlowCollector<ApiResult<Any>>,
    private val owner: BillingUseCase
) : FlowCollector<ApiResult<Any>> {
    override suspend fun emit(value: ApiResult<Any>) {
        return upstream.emit(value.mapError(ErrorMapper(1)))
    }
}
