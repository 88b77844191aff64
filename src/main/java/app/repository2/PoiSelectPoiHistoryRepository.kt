/*
 * Mirrors the MyPoi history repository for recently used POIs, backed by a PoiListRepository. Each
 * suspend call makes one source call, or two for an insert that succeeds, then emits the outcome
 * on its own MutableSharedFlow. Because nothing is replayed or buffered, results reach only
 * collectors already subscribed. Both CacheStatePair accessors return this object.
 */
package app.repository2

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import domain.repository.PoiListRepository
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 最近使った目的地(POI)の利用履歴に関する処理をまとめたリポジトリ.
 */
class PoiSelectPoiHistoryRepository(private val source: PoiListRepository) :
    CacheStatePair {
    override fun primaryCache(): PoiSelectPoiHistoryRepository {
        return this
    }

    override fun secondaryCache(): PoiSelectPoiHistoryRepository {
        return this
    }

    /** データの読み込み処理結果 */
    val loadResults: MutableSharedFlow<ApiResult<*>> = MutableSharedFlow()

    /** データの追加処理結果 */
    val insertResults: MutableSharedFlow<ApiResult<*>> = MutableSharedFlow()

    /** データの個別削除の処理結果 */
    val deleteResults: MutableSharedFlow<ApiResult<*>> = MutableSharedFlow()

    /** 全削除処理の結果 */
    val deleteAllResults: MutableSharedFlow<ApiResult<*>> = MutableSharedFlow()

    /** 最近使った目的地リストをすべて削除する. */
    suspend fun deleteAll() {
        val apiResult = source.refreshPoiList()
        deleteAllResults.emit(apiResult)
    }

    /** 個別にデータを追加した後、追加に成功した場合はデータを再取得します。 */
    suspend fun insertAndDeleteOld(poi: Poi, start: Int) {
        val insertResult = source.addPoi(poi)
        // For example, insertAndDeleteOld(poi, 20) adds poi and then emits fetchPoiListPage(20).
        // If addPoi errs, that error is emitted unchanged.
        val apiResult = when (insertResult) {
            is ApiResult.SuccessResult -> source.fetchPoiListPage(start)
            is ApiResult.ErrorResult -> insertResult
        }
        insertResults.emit(apiResult)
    }

    /** 最近使った目的地のリストを取得する。 */
    suspend fun loadOrderByTime() {
        val apiResult = source.fetchPoiList()
        // The emit suspends until every active collector receives it.
        loadResults.emit(apiResult)
    }

    /** 当該POIを削除します。 */
    suspend fun delete(poi: Poi) {
        val apiResult = source.removePoi(poi)
        deleteResults.emit(apiResult)
    }
}
