/*
 * Adapts a route-history DAO to RouteSearchRepository, turning the DAO's row counts and row ids
 * into ApiResult values. Reads pass DAO data through, mapping entities to RouteHistory, while each
 * write checks the number the DAO returns and maps a bad result to an ErrorResult with a short
 * message. The class keeps no state of its own besides the DAO.
 */
package app.timetable.data

import android.database.sqlite.SQLiteConstraintException
import app.activity.ApiResult
import app.activity.LoginError
import app.database.dao.RouteHistoryDao
import app.database.entity.RouteHistoryEntity
import app.routehistory.RouteHistory
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import domain.repository.RouteSearchRepository
import java.time.LocalDateTime

class RouteHistoryLocalSource(private val dao: RouteHistoryDao) : RouteSearchRepository {

    override suspend fun getRouteCount(): Int {
        return dao.countRoutes()
    }

    override suspend fun fetchRoutes(): ApiResult<List<RouteHistory>> {
        val entities = dao.getAllRoutes()
        // Each entity becomes a RouteHistory carrying only its key and request; the stored
        // updateTime is not passed on.
        val timeTables = entities.map {
            RouteHistory(
                key = it.key,
                request = it.routeSearchRequest
            )
        }
        return ApiResult.SuccessResult(data = timeTables)
    }

    override suspend fun fetchRoutesPage(
        id: Int
    ): ApiResult<Unit> {
        // 返回削除件数
        val ret = dao.trimRoutes(id)

        // Deleting zero rows counts as failure, so a trim with nothing to remove returns an
        // ErrorResult.
        return if (ret < 1) {
            ApiResult.ErrorResult(LoginError.Error("delete old failed"))
        } else {
            ApiResult.SuccessResult(data = Unit)
        }
    }

    /**
     * Only a negative count fails here, so clearing an already empty table still succeeds.
     */
    override suspend fun refreshRoutes(): ApiResult<Unit> {
        // 返回削除件数
        val ret = dao.deleteAllRoutes()
        // 処理結果の成否
        return if (ret < 0) {
            ApiResult.ErrorResult(LoginError.Error("delete failed"))
        } else {
            ApiResult.SuccessResult(data = Unit)
        }
    }

    override suspend fun searchRoute(
        submission: RouteSearchRequest,
        searchDateTime: LocalDateTime
    ): ApiResult<Unit> {
        try {
            val ret = dao.insertRoute(
                RouteHistoryEntity(
                    routeSearchRequest = submission,
                    updateTime = searchDateTime
                )
            )
            // An id of -1 marks a failed insert; a constraint violation thrown instead is caught
            // below and reported as DatabaseError.
            return if (ret == -1L) {
                ApiResult.ErrorResult(LoginError.Error(message = "insert failed"))
            } else {
                ApiResult.SuccessResult(data = Unit)
            }
        } catch (e: SQLiteConstraintException) {
            return ApiResult.ErrorResult(LoginError.DatabaseError())
        }
    }

    /**
     * Deletes the row matching an entity built from the request alone, and fails when fewer than
     * one row is removed.
     */
    override suspend fun saveRouteSearch(
        request: RouteSearchRequest
    ): ApiResult<Unit> {
        // 処理結果の件数(0以下は失敗)
        val ret = dao.deleteRoute(
            RouteHistoryEntity(
                routeSearchRequest = request
            )
        )
        // 処理結果の成否
        return if (ret < 1) {
            ApiResult.ErrorResult(LoginError.Error(message = "delete failed"))
        } else {
            ApiResult.SuccessResult(data = Unit)
        }
    }

    /**
     * Returns the DAO's pinned-route check directly, without an ApiResult wrapper.
     */
    override suspend fun updateRouteSearch(): Boolean {
        return dao.hasPinnedRoute()
    }
}
