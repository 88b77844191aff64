package app.api4

import app.activity.ApiResult
import app.mapper.ApiCallHelper
import app.repository.PoiLoader
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

class V8ZensanorPoiHistoryRemoteSource(
    private val api: SpotHistoryApi
) : PoiLoader {

    override suspend fun fetch(): ApiResult<List<Poi>> {
        return ApiCallHelper.execute {
            api.getSpotHistory()
        }.map { response ->
            response.mapNotNull {
                it.toPoi()
            }
        }
    }

}
