package app.datasource.poi

import app.activity.ApiResult
import app.mapper.ApiCall
import app.poi.source.MyPoiSource
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoiFolder
import com.lanretix.naviwalkplus.domainmodel.request.MyPoiUpdateFolderNameRequest
import com.lanretix.naviwalkplus.infra.response.mypoi.MyPoiRegisterResponse

/**
 * My spots on the server, through [MyPoiApi]. A folder the server sends without its spot list gets
 * the spots whose folderId is its id.
 */
class MyPoiRemoteSource(
    val api: MyPoiApi
) : MyPoiSource {

    override suspend fun fetchMyPoiFolders(): ApiResult<List<MyPoiFolder>> =
        ApiCall.call { api.getMySpots() }.map { response ->
            response.folderList.map { folder ->
                folder.myPoiList?.let { folder }
                    ?: folder.copy(myPoiList = response.spotList.filter { it.folderId == folder.id })
            }
        }

    /**
     * Only a SUCCESS code counts as registered; any other answer becomes an ErrorResult with the
     * server's message.
     */
    override suspend fun addMyPoi(myPoi: MyPoi): ApiResult<MyPoi> {
        val poi = myPoi.poi
        return ApiCall.call {
            api.registerMySpot(
                myPoi.myPoiKey,
                poi.coord.lat,
                poi.coord.lon,
                poi.name,
                poi.addressName,
                poi.phone,
                poi.mainCategoryCode,
                (poi as? Poi.CategorizedPoi)?.node,
                poi.code,
                myPoi.note,
                myPoi.folderId.value,
                myPoi.folderName.value
            )
        }.flatMap { response ->
            val result = response.result ?: response.secondaryResult
            if (result?.code == MyPoiRegisterResponse.Result.CodeType.SUCCESS) {
                ApiResult.SuccessResult(myPoi, null)
            } else {
                ApiResult.ErrorResult(Exception(result?.message ?: "登録に失敗しました"), null)
            }
        }
    }

    override suspend fun deleteMyPoi(myPoi: MyPoi): ApiResult<MyPoi> =
        ApiCall.call {
            api.deleteMySpot(myPoi.poi.name, myPoi.folderId.value, myPoi.myPoiKey)
        }.flatMap { response ->
            if (response.success) {
                ApiResult.SuccessResult(myPoi, null)
            } else {
                ApiResult.ErrorResult(Exception("削除に失敗しました"), null)
            }
        }

    override suspend fun renameMyPoiFolder(request: MyPoiUpdateFolderNameRequest): ApiResult<Unit> =
        ApiCall.call { MyPoiUpdateFolderNameContinuation(this, request)() }
}
