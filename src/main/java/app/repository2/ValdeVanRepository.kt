/*
 * Turns local data source calls into events. Each insert or delete runs the call, tags the
 * ApiResult with the caller's request tag and emits it on its own shared flow. These flows have no
 * replay or buffer, so emit waits for the current collectors, and a result emitted while none are
 * subscribed is lost.
 */
package app.repository2

import app.activity.ApiResult
import app.activity.Placeholder as RequestTag
import app.route.bookmark.ValdeVan
import app.transit.request.ValdeVanRequest
import domain.repository.LocalDataSource
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * ルート情報リポジトリ.
 */
class ValdeVanRepository(internal val dataSource: LocalDataSource) : EventFlowPair {
    /**
     * ルート保存イベント.
     */
    internal val insertEvents = MutableSharedFlow<ApiResult<ValdeVan>>()

    /**
     * ルート削除イベント.
     */
    internal val deleteEvents = MutableSharedFlow<ApiResult<Unit>>()

    /**
     * 未使用のイベント.
     */
    private val extraEvents = MutableSharedFlow<Any>()

    /**
     * Returns this same instance, so collectors read insertEvents and deleteEvents from it.
     */
    override fun firstFlow(): ValdeVanRepository = this

    /**
     * Same instance as firstFlow.
     */
    override fun secondFlow(): ValdeVanRepository = this

    /**
     * 保存したルートを削除.
     */
    suspend fun deleteBookmark(code: ValdeVan, tag: RequestTag) =
        deleteEvents.emit(dataSource.saveItem(code)
            .withTag(tag))

    /**
     * ルートを保存.
     */
    suspend fun insertBookmark(search: ValdeVanRequest, title: String?, type: Int, tag: RequestTag) =
        insertEvents.emit(dataSource.fetchItems(search, title, type)
            .withTag(tag))

}
