/*
 * Wraps a free-word history DAO and reports each DAO outcome as an ApiResult, passing null as the
 * second argument every time. Insert and single delete build an entity from the word alone.
 * Loading maps every stored row to a FreeWordHistory that keeps its update time and word. Success
 * is judged by the returned number: an insert id other than -1, or at least one affected row for
 * deletions, with deleteAllHistory also accepting zero.
 */
package app.timetable.data

import app.activity.ApiResult
import app.activity.LoginError
import app.database.dao.FreeWordHistoryDao
import app.database.entity.PoiSearchFreeWordHistoryEntity
import app.factory.PoiHistory
import domain.repository.PoiSearchFreeWordHistoryDataSource

class PoiFreeWordHistoryDataSource(private val dao: FreeWordHistoryDao) : PoiSearchFreeWordHistoryDataSource {

    override suspend fun deleteHistory(
        freeWord: String
    ): ApiResult<Unit> {
        // The entity carries only the word. If no row is removed, for example because the word was
        // never stored, the result is an error.
        val affectedRows = dao.deleteWord(PoiSearchFreeWordHistoryEntity(freeWord))
        return if (affectedRows >= 1) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.Error("delete failed"), null)
        }
    }

    override suspend fun insertHistory(
        freeWord: String
    ): ApiResult<Unit> {
        val resultId = dao.insertWord(PoiSearchFreeWordHistoryEntity(freeWord))
        // Any id except -1 counts as a successful insert.
        return if (resultId != -1L) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.Error("insert failed"), null)
        }
    }

    override suspend fun loadHistoryOrderByTime(): ApiResult<List<PoiHistory.FreeWordHistory>> {
        val poiSearchFreeWordHistories = dao.getAllWords()
        // The list is sized to the row count and keeps the DAO's order. An empty table gives an
        // empty success list, not an error.
        val list = ArrayList<PoiHistory.FreeWordHistory>(poiSearchFreeWordHistories.size).apply {
            poiSearchFreeWordHistories.forEach {
                add(
                    PoiHistory.FreeWordHistory(it.updateTime, it.word)
                )
            }
        }
        return ApiResult.SuccessResult(list, null)
    }

    override suspend fun deleteOldHistory(
        limit: Int
    ): ApiResult<Unit> {
        // Keeps the newest limit words; removing nothing counts as an error here, unlike
        // deleteAllHistory.
        val affectedRows = dao.deleteOldWords(limit)
        return if (affectedRows >= 1) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.Error("delete old failed"), null)
        }
    }

    override suspend fun deleteAllHistory(): ApiResult<Unit> {
        val affectedRows = dao.deleteAllWords()
        // Zero deleted rows still succeeds, so clearing an already empty history does not fail.
        return if (affectedRows >= 0) {
            ApiResult.SuccessResult(Unit, null)
        } else {
            ApiResult.ErrorResult(LoginError.Error("delete failed"), null)
        }
    }
}
