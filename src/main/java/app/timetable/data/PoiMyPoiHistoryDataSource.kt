/*
 * Adapts a my-POI history DAO to MyPoiRepository, turning each DAO result into an ApiResult with
 * null as its second argument. deleteMyPoi inserts an entity built from the key and poi, saveMyPoi
 * deletes that entity, fetchMyPoisPage calls trimToLimit with the given seconds value, and
 * refreshMyPois clears every row. fetchMyPois maps the stored rows to MyPoiHistory items.
 */
package app.timetable.data

import app.activity.ApiResult
import app.activity.LoginError
import app.database.dao.MyPoiHistoryDao
import app.database.entity.PoiSelectMyPoiHistoryEntity
import app.factory.PoiHistory
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import domain.repository.MyPoiRepository

class PoiMyPoiHistoryDataSource(private val dao: MyPoiHistoryDao) : MyPoiRepository {
    override suspend fun deleteMyPoi(pair: MyPoi): ApiResult<Unit> {
        // The entity pairs myPoiKey with poi. Any returned id except -1 is treated as success.
        val resultId =
            dao.insert(PoiSelectMyPoiHistoryEntity(pair.myPoiKey, pair.poi))
        return if (resultId != -1L) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.Error("insert failed"), null)
        }
    }

    override suspend fun saveMyPoi(pair: MyPoi): ApiResult<Unit> {
        // At least one row must be removed, so deleting an entity that is not stored gives an
        // error result.
        val affectedRows = dao.deleteItem(PoiSelectMyPoiHistoryEntity(pair.myPoiKey, pair.poi))
        return if (affectedRows >= 1) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.Error("delete failed"), null)
        }
    }

    override suspend fun fetchMyPois(): ApiResult<List<PoiHistory.MyPoiHistory>> {
        val poiSearchSelectMyPoiHistoryEntities = dao.getAll()
        // Each row becomes MyPoiHistory(updateTime, poi, key) in DAO order. No rows gives an empty
        // success list.
        val list =
            ArrayList<PoiHistory.MyPoiHistory>(poiSearchSelectMyPoiHistoryEntities.size).apply {
                poiSearchSelectMyPoiHistoryEntities.forEach {
                    add(
                        PoiHistory.MyPoiHistory(it.updateTime, it.poi, it.key)
                    )
                }
            }
        return ApiResult.SuccessResult(list, null)
    }

    override suspend fun fetchMyPoisPage(
        secondsBefore: Int
    ): ApiResult<Unit> {
        // secondsBefore goes unchanged to trimToLimit. If no row is removed, the result is an
        // error.
        val affectedRows = dao.trimToLimit(secondsBefore)
        return if (affectedRows >= 1) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.Error("delete old failed"), null)
        }
    }

    override suspend fun refreshMyPois(): ApiResult<Unit> {
        val affectedRows = dao.clearAll()
        // Zero rows counts as success, so clearing an empty table does not fail.
        return if (affectedRows >= 0) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.Error("delete failed"), null)
        }
    }
}
