/*
 * Runs each free-word history operation on the data source and emits its result on that
 * operation's own flow, so a collector of one flow sees only that operation's results. None of
 * these flows replays, so a result emitted while nothing collects is dropped. An insert is
 * followed by trimming old entries, and only when the insert succeeds.
 */
package app.repository2

import app.activity.ApiResult
import app.factory.PoiHistory
import domain.repository.PoiSearchFreeWordHistoryDataSource
import kotlinx.coroutines.flow.MutableSharedFlow

class PoiSearchFreeWordHistoryRepository(
    private val dataSource: PoiSearchFreeWordHistoryDataSource
) : TransitStatePair {
    /**
     * Both accessors return this same repository instance.
     */
    override fun primaryTransit() = this
    override fun secondaryTransit() = this

    private val _insertFlow = MutableSharedFlow<ApiResult<Unit>>()
    val insertFlow get() = _insertFlow

    private val _deleteAllFlow = MutableSharedFlow<ApiResult<Unit>>()
    val deleteAllFlow get() = _deleteAllFlow

    private val _deleteFlow = MutableSharedFlow<ApiResult<Unit>>()
    val deleteFlow get() = _deleteFlow

    private val _orderedHistoryFlow = MutableSharedFlow<ApiResult<List<PoiHistory.FreeWordHistory>>>()
    val orderedHistoryFlow get() = _orderedHistoryFlow

    /**
     * POI検索フリーワード履歴に新しいフリーワードを追加（挿入）し、古い履歴を削除する。
     * @param word 追加するフリーワード
     * @param limit 古い履歴の削除に使う件数
     */
    suspend fun insertAndDeleteOld(word: String, limit: Int) {

        // フリーワード履歴を挿入
        val data = when (val result = dataSource.insertHistory(word)) {

            // 挿入失敗 → 失敗通知
            is ApiResult.ErrorResult -> result

            // 挿入成功 → 古いフリーワード履歴を削除
            is ApiResult.SuccessResult -> {
                // The trim's result replaces the insert's success, so insertFlow carries an error
                // when the word was stored but the trim failed.
                dataSource.deleteOldHistory(limit)
            }
        }

        // フリーワードの挿入を通知
        _insertFlow.emit(data)
    }

    /**
     * POI検索フリーワード履歴から、フリーワードを全削除する。
     */
    suspend fun deleteAll() {
        val result = dataSource.deleteAllHistory()
        _deleteAllFlow.emit(result)
    }

    /**
     * POI検索フリーワード履歴から、選択されたフリーワードを削除する。
     * @param word 削除するフリーワード
     */
    suspend fun delete(word: String) {
        val result = dataSource.deleteHistory(word)
        _deleteFlow.emit(result)
    }

    /**
     * フリーワード履歴を時間順で読み込み、通知する。
     */
    suspend fun loadOrderByTime() {
        val result = dataSource.loadHistoryOrderByTime()
        _orderedHistoryFlow.emit(result)
    }
}
