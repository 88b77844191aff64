package api

import android.net.Uri
import app.mapper.ApiCall
import uri.UriHandler

/**
 * 指定した URI へリクエストし、その結果を取得するリモートソース
 */
class UriRequestRemoteSource(val api: DataApi): UriHandler {
    /**
     * The result comes back as Any?, so callers must cast it themselves.
     */
    override suspend fun resolve(uri: Uri): Any? {
        return ApiCall.call { api.requestData(uri.toString()) }
    }
}
