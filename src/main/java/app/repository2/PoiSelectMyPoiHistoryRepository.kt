/*
 * Wraps a MyPoiRepository so that each operation publishes its ApiResult on a matching hot flow
 * instead of returning it. Both WalkStatePair accessors hand back this same instance. The flows
 * have no replay or buffer, so a result emitted while nothing collects is dropped, and each emit
 * suspends until every current collector has taken it. Callers therefore subscribe before calling.
 */
package app.repository2

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import domain.repository.MyPoiRepository
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 目的地の利用履歴に関する処理をまとめたリポジトリ.
 */
class PoiSelectMyPoiHistoryRepository(private val source: MyPoiRepository) :
    WalkStatePair {
    override fun primaryWalk(): PoiSelectMyPoiHistoryRepository {
        return this
    }

    override fun secondaryWalk(): PoiSelectMyPoiHistoryRepository {
        return this
    }

    /** データの読み込み処理結果 */
    val loadResults: MutableSharedFlow<ApiResult<*>> = MutableSharedFlow()

    /** データの追加処理結果(追加→再取得) */
    val insertResults: MutableSharedFlow<ApiResult<*>> = MutableSharedFlow()

    /** データの個別削除の処理結果 */
    val deleteResults: MutableSharedFlow<ApiResult<*>> = MutableSharedFlow()

    /** 全削除処理の結果 */
    val deleteAllResults: MutableSharedFlow<ApiResult<*>> = MutableSharedFlow()

    /** マイPOIをすべて削除する. */
    suspend fun deleteAll() {
        val apiResult = source.refreshMyPois()
        // A failed call still emits here.
        deleteAllResults.emit(apiResult)
    }

    /** 個別にデータを追加した後、追加に成功した場合はデータを再取得します。 */
    suspend fun insertAndDeleteOld(poi: MyPoi, start: Int) {
        val insertResult = source.saveMyPoi(poi)
        // On success, the page fetched from start is emitted instead of the insert result, whether
        // that fetch succeeds or fails. On error, the insert's own error is emitted and no fetch
        // is made.
        val apiResult = when (insertResult) {
            is ApiResult.SuccessResult -> source.fetchMyPoisPage(start)
            is ApiResult.ErrorResult -> insertResult
        }
        insertResults.emit(apiResult)
    }

    /** マイPOIのリストを取得する。 */
    suspend fun loadOrderByTime() {
        val apiResult = source.fetchMyPois()
        loadResults.emit(apiResult)
    }

    /** 当該POIを削除します。 */
    suspend fun delete(poi: MyPoi) {
        val apiResult = source.deleteMyPoi(poi)
        deleteResults.emit(apiResult)
    }
}
