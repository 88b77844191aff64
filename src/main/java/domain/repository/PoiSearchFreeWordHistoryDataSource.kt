package domain.repository

import app.activity.ApiResult
import app.factory.PoiHistory

/**
 * Storage of the free words used in POI search, as PoiSearchFreeWordHistoryRepository reads it.
 * Each call reports success or failure as an ApiResult instead of throwing.
 */
interface PoiSearchFreeWordHistoryDataSource {
    /** Adds [word] to the history (or renews its time if it is already there). */
    suspend fun insertHistory(word: String): ApiResult<Unit>

    /** Keeps the newest [limit] words and deletes the older ones. */
    suspend fun deleteOldHistory(limit: Int): ApiResult<Unit>

    suspend fun deleteAllHistory(): ApiResult<Unit>

    suspend fun deleteHistory(word: String): ApiResult<Unit>

    /** All words with the time each was last used, newest first. */
    suspend fun loadHistoryOrderByTime(): ApiResult<List<PoiHistory.FreeWordHistory>>
}
