/*
 * Serves the POI list repository from a local history table by passing each call to the DAO and
 * turning its row count or insert id into an ApiResult, with a short error message on failure.
 */
package app.timetable.data

import app.activity.ApiResult
import app.activity.LoginError
import app.database.dao.SinglePoiHistoryDao
import app.database.entity.PoiSelectPoiHistoryEntity
import app.factory.PoiHistory.SinglePoiHistory
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import domain.repository.PoiListRepository

class PoiSelectPoiHistoryLocalSource(
    private val dao: SinglePoiHistoryDao,
) : PoiListRepository {

    override suspend fun getPoiCount(): Int = dao.count2()

    /**
     * Each row becomes a SinglePoiHistory of its update time and POI; the result is always a
     * success, and an empty table gives an empty list.
     */
    override suspend fun fetchPoiList(): ApiResult<List<SinglePoiHistory>> =
        dao.getAll().map { SinglePoiHistory(it.updateTime, it.poi) }
            .let { ApiResult.SuccessResult(it) }

    /**
     * Any result below one affected row counts as failure, including a trim that removes nothing.
     */
    override suspend fun fetchPoiListPage(limit: Int): ApiResult<Unit> =
        if (dao.trimToLimit(limit) < 1) ApiResult.ErrorResult(LoginError.Error("delete old failed"))
        else ApiResult.SuccessResult(Unit)

    /**
     * Only a negative count fails, so clearing an already empty table succeeds.
     */
    override suspend fun refreshPoiList(): ApiResult<Unit> =
        if (dao.clearAll() < 0) ApiResult.ErrorResult(LoginError.Error("delete failed"))
        else ApiResult.SuccessResult(Unit)

    override suspend fun addPoi(poi: Poi): ApiResult<Unit> =
        if (dao.insertItem(PoiSelectPoiHistoryEntity(poi)) == -1L)
            ApiResult.ErrorResult(LoginError.Error("insert failed"))
        else ApiResult.SuccessResult(Unit)

    override suspend fun removePoi(poi: Poi): ApiResult<Unit> =
        if (dao.deleteItem(PoiSelectPoiHistoryEntity(poi)) < 1)
            ApiResult.ErrorResult(LoginError.Error("delete failed"))
        else ApiResult.SuccessResult(Unit)
}
