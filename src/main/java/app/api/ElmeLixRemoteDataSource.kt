/*
 * Fetches appeal frames through the API call wrapper, then maps the result with ResponseMapper
 * kind 0, which pulls the appeals list out of the response.
 */
package app.api

import app.activity.ApiResult
import app.mapper.ApiCall
import appeal.ElmeLixFetcher
import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix

class ElmeLixRemoteDataSource(
    val api: CalreTiaAppealApi,
) : ElmeLixFetcher {
    override suspend fun fetchAppealFrames(): ApiResult<List<ElmeLix>> {
        val response = ApiCall.call { api.fetchCalreTiaAppeal() }
        @Suppress("UNCHECKED_CAST")
        return response.map(ResponseMapper(0)) as ApiResult<List<ElmeLix>>
    }
}
