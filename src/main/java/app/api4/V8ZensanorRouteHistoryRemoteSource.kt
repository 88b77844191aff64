package app.api4

import app.activity.ApiResult
import app.mapper.ApiCall
import app.repository.RouteHistoryLoader
import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryItem

class V8ZensanorRouteHistoryRemoteSource(
    private val api: RouteHistoryApi
) : RouteHistoryLoader {

    override suspend fun fetchTotalRouteHistory(): ApiResult<List<V8ZensanorRouteHistoryItem>> {
        return ApiCall.call {
            api.getTotalNaviHistory()
        }.map { response ->
            response.result
                .mapNotNull { item ->
                    item.route_id?.let { V8ZensanorRouteHistoryItem(it) }
                }
        }
    }

    override suspend fun fetchTransferRouteHistory(): ApiResult<List<V8ZensanorRouteHistoryItem>> {
        return ApiCall.call {
            api.getTransferHistory()
        }.map { response ->
            response.transfer_list
                .mapNotNull { item ->
                    val routeId = item.route_id ?: return@mapNotNull null
                    // Only transfer history carries a title, copied into favoriteName. Total
                    // history items keep the default favoriteName.
                    V8ZensanorRouteHistoryItem(routeId).apply {
                        favoriteName = item.title
                    }
                }
        }
    }

}
