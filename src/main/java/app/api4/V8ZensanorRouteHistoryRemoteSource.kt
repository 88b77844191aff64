/*
 * Backs both route-history loads with RouteHistoryApi. Each one makes a single request through
 * ApiCall.call and maps the response down to its routeLogList.
 */
package app.api4

import app.activity.ApiResult
import app.mapper.ApiCall
import app.repository.RouteHistoryLoader
import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryItem

class V8ZensanorRouteHistoryRemoteSource(
    private val api: RouteHistoryApi
) : RouteHistoryLoader {

    override suspend fun loadRouteHistory(): ApiResult<List<V8ZensanorRouteHistoryItem>> {
        return ApiCall.call {
            api.getTotalNaviHistory()
        }.map { response ->
            response.routeLogList
        }
    }

    /**
     * Favorite routes come from the transfer-history endpoint and are returned as the same
     * V8ZensanorRouteHistoryItem type as the full history.
     */
    override suspend fun loadFavoriteRoutes(): ApiResult<List<V8ZensanorRouteHistoryItem>> {
        return ApiCall.call {
            api.getTransferHistory()
        }.map { response ->
            response.routeLogList
        }
    }

}
