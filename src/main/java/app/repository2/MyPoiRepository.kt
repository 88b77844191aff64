package app.repository2

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.source.MyPoiSource
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.domainmodel.request.MyPoiUpdateFolderNameRequest
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Relays each data source result to its own flow. foldersState also keeps the latest folder list
 * so a rename can be applied without fetching again, and hands on every fetch's result, even one
 * equal to the last (a state flow would drop it, and a screen opened again would wait for ever).
 */
class MyPoiRepository(
    private val dataSource: MyPoiSource
) : SearchStatePair {
    override fun primarySearch() = this
    override fun secondarySearch() = this

    /**
     * With no replay, a result emitted while nothing collects is dropped, and emit waits for
     * active collectors.
     */
    private val _foldersFlow = MutableSharedFlow<ApiResult<List<MyPoiFolder>>>()
    val foldersFlow get() = _foldersFlow

    /**
     * Empty until the first fetch. After that it replays the latest result, errors included.
     */
    private val _foldersState = MutableSharedFlow<ApiResult<List<MyPoiFolder>>?>(replay = 1)
    val foldersState get() = _foldersState

    private val _updateFlow = MutableSharedFlow<ApiResult<Unit>>()
    val updateFlow get() = _updateFlow

    private val _registerFlow = MutableSharedFlow<ApiResult<MyPoi>>()
    val registerFlow get() = _registerFlow

    private val _deleteFlow = MutableSharedFlow<ApiResult<MyPoi>>()
    val deleteFlow get() = _deleteFlow

    /**
     * マイポイントフォルダ一覧を取得する。
     */
    suspend fun fetchMyPoiFolderList() {
        val result = dataSource.fetchMyPoiFolders()
        _foldersFlow.emit(result)
        _foldersState.emit(result)
    }

    /**
     * マイポイントフォルダをリネームする。
     * @param request マイポイントフォルダのリネームに使う情報
     */
    suspend fun updateFolderName(
        request: MyPoiUpdateFolderNameRequest
    ) {

        val result = dataSource.renameMyPoiFolder(request)

        // フォルダ名を書き換え
        if (result is ApiResult.SuccessResult<*>) {

            // If no successful list is held, the cached list is left as it is.
            val newFolders = _foldersState.replayCache.lastOrNull()?.dataOrNull?.map {
                if (it.id == request.id) {
                    // Its spots take the new name too, which their edit screen shows.
                    it.copy(name = request.newName, myPoiList = it.myPoiList?.map { myPoi -> myPoi.copy(folderName = request.newName) })
                } else {
                    it
                }
            }

            if (newFolders != null) {
                _foldersState.emit(ApiResult.SuccessResult(newFolders, null))
            }
        }

        // リネーム通知
        _updateFlow.emit(result)
    }

    /**
     * マイPOI（緯度経度と名前のセット）を削除する。
     * @param poi マイPOIの削除に使う情報
     * @param callTag マイPOIを削除した場所に応じたタグ
     */
    suspend fun deleteMyPoi(poi: MyPoi, callTag: Placeholder) {
        // The tag lets collectors tell apart deletions made from different places.
        val result = dataSource.deleteMyPoi(
            poi
        ).withTag(callTag)
        _deleteFlow.emit(result)
    }

    /**
     * マイPOI（緯度経度と名前のセット）を登録する。
     * @param poi マイPOIの登録に使う情報
     */
    suspend fun registerMyPoi(poi: MyPoi) {
        val result = dataSource.addMyPoi(
            poi
        )
        _registerFlow.emit(result)
    }
}
