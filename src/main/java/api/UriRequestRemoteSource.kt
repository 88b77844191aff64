/*
 * Resolves a URI by passing its string form to DataApi.requestData, and ApiCall.call turns the
 * outcome into an ApiResult.
 */
package api

import android.net.Uri
import app.activity.ApiResult
import app.mapper.ApiCall
import uri.UriHandler

/**
 * 指定した URI へリクエストし、その結果を取得するリモートソース
 */
class UriRequestRemoteSource(val api: DataApi): UriHandler {
    override suspend fun resolve(uri: Uri): ApiResult<*> {
        return ApiCall.call { api.requestData(uri.toString()) }
    }
}
