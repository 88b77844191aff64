package app.datasource.poi

import com.lanretix.naviwalkplus.domainmodel.request.MyPoiUpdateFolderNameRequest

class MyPoiUpdateFolderNameContinuation(
    private val source: MyPoiRemoteSource,
    private val request: MyPoiUpdateFolderNameRequest
){
    /**
     * Passes the request's user id, folder id and new folder name through unchanged.
     */
    suspend operator fun invoke() = source.api.registerMySpotFolder(request.userId, request.folderId, request.folderName)
}
