/*
 * Wraps a flow of home/office confirm results so that collectors only see results whose call tag
 * equals the one given at construction. collect routes each upstream value through an inner
 * collector, which compares tags before forwarding.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CallTagConfirmFlow(private val upstream: Flow<ApiResult<HomeOfficeConfirmResponse>>, private val callTag: Placeholder): Flow<ApiResult<HomeOfficeConfirmResponse>> {

    class CallTagConfirmCollector<T>(private val downstream: FlowCollector<T>, private val callTag: Placeholder): FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Results with any other tag are dropped silently.
            if ((value as ApiResult<*>).callTag == callTag) {
                downstream.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<ApiResult<HomeOfficeConfirmResponse>>) {
        upstream.collect(CallTagConfirmCollector(collector, callTag))
    }
}
