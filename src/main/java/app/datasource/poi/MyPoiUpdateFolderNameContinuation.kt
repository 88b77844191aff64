package app.datasource.poi

import com.lanretix.naviwalkplus.domainmodel.request.MyPoiUpdateFolderNameRequest

class MyPoiUpdateFolderNameContinuation(
    private val source: MyPoiRemoteSource,
    private val request: MyPoiUpdateFolderNameRequest
){
    /**
     * Passes the request's folder id, old name and new folder name through unchanged.
     */
    suspend operator fun invoke() = source.api.registerMySpotFolder(request.id.value, request.oldName.value, request.newName.value)
}
