/*
 * Runs route history calls on a RouteSearchRepository and publishes each ApiResult on a shared
 * flow for that operation instead of returning it. Callers must collect loadedRoutes,
 * insertedRoutes, deletedRoutes or clearedRoutes before calling the matching suspend method,
 * because the flows keep no replay.
 */
package app.repository2

import app.activity.ApiResult
import app.clock2.DateTimeProvider
import app.routehistory.RouteHistory
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import domain.repository.RouteSearchRepository
import kotlinx.coroutines.flow.MutableSharedFlow

public class RouteHistoryRepository(
    internal val dataSource: RouteSearchRepository,
    private val dateProvider: DateTimeProvider
) : GeoStatePair {

    /**
     * These flows use default settings, with no replay and no buffer. Each emit suspends until
     * every current collector takes the value, and a value emitted with no collectors is lost.
     */
    val loadedRoutes: MutableSharedFlow<ApiResult<List<RouteHistory>>> = MutableSharedFlow()
    val insertedRoutes: MutableSharedFlow<ApiResult<Unit>> = MutableSharedFlow(

    )
    val deletedRoutes: MutableSharedFlow<ApiResult<Unit>> = MutableSharedFlow(

    )
    val clearedRoutes: MutableSharedFlow<ApiResult<Unit>> = MutableSharedFlow(

    )

    override fun primaryGeo(): RouteHistoryRepository = this

    override fun secondaryGeo(): RouteHistoryRepository = this

    /**
     * 検索日時順に履歴一覧を取得する
     */
    suspend fun loadOrderByTime() {
        val result = dataSource.fetchRoutes()
        loadedRoutes.emit(result)
    }

    /**
     * 経路検索条件を登録し、成功時は指定件数を残して履歴一覧を取得する
     */
    suspend fun insertAndDeleteOld(request: RouteSearchRequest, page: Int) {
        val now = dateProvider.now()
        // Only a successful searchRoute leads to fetchRoutesPage(page). An error result goes to
        // insertedRoutes unchanged, and the page fetch is skipped.
        val result = when (val result = dataSource.searchRoute(request, now)) {
            is ApiResult.ErrorResult -> result
            is ApiResult.SuccessResult -> dataSource.fetchRoutesPage(page)
        }
        insertedRoutes.emit(result)
    }

    /**
     * 指定した経路検索条件の履歴を削除する
     */
    suspend fun delete(request: RouteSearchRequest) {
        val result = dataSource.saveRouteSearch(request)
        deletedRoutes.emit(result)
    }

    suspend fun deleteAll() {
        val result = dataSource.refreshRoutes()
        clearedRoutes.emit(result)
    }
}
