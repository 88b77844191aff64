/*
 * Fetches commuter pass data from the route request handler and publishes each result on
 * resultFlow; primary and secondary both return this same instance.
 */
package app.evtatec

import app.activity.ApiResult
import app.route.data.RouteRequestHandler
import com.lanretix.naviwalkplus.domainmodel.route.CommuterPassList
import kotlinx.coroutines.flow.MutableSharedFlow

class CommuterPassRepository(
    private val dataSource: RouteRequestHandler,
) : EvtaTecSourcePair {
    /**
     * With no replay or buffer, emit waits for current collectors, and a result emitted while
     * nobody collects is lost.
     */
    val resultFlow = MutableSharedFlow<ApiResult<CommuterPassList>>()

    override fun primary(): CommuterPassRepository {
        return this
    }

    override fun secondary(): CommuterPassRepository {
        return this
    }

    suspend fun fetch() {
        resultFlow.emit(dataSource.handle())
    }
}
