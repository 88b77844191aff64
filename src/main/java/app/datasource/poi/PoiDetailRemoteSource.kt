/*
 * Fetches a point of interest by id and source id from the detail API, with ApiCall wrapping the
 * call and PoiDetailResultMapper(0) extracting the spot information.
 */
package app.datasource.poi

import app.activity.ApiResult
import app.mapper.ApiCall
import app.poi.source.PoiByIdSource
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

class PoiDetailRemoteSource(
    private val api: PoiDetailApi
) : PoiByIdSource {
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchPoiById(
        poiId: String,
        sourceId: String
    ): ApiResult<out Poi> = ApiCall.call {
        api.getPoiDetail(poiId, sourceId)
    }.map(PoiDetailResultMapper(0)) as ApiResult<out Poi>
}
