/*
 * Converts each ApiResult of a commuter pass list into an ApiResult of register status by mapping
 * it with CommuterPassStatusSelector, then forwards the converted result downstream.
 */
package app.usecase2

import app.activity.ApiResult
import app.route.defaults.CommuterPassRegisterStatus
import com.lanretix.naviwalkplus.domainmodel.route.CommuterPassList
import kotlinx.coroutines.flow.FlowCollector

class CommuterPassStatusMapper<T>(private val downstream: FlowCollector<ApiResult<CommuterPassRegisterStatus>>) : FlowCollector<ApiResult<CommuterPassList>> {

    override suspend fun emit(value: ApiResult<CommuterPassList>) {
        val statusStream = value.map(CommuterPassStatusSelector)
        downstream.emit(statusStream)
    }
}
