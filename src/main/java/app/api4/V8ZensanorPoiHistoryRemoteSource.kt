/*
 * Loads nearby POIs by fetching spot history from SpotHistoryApi and keeping only the response's
 * items list.
 */
package app.api4

import app.activity.ApiResult
import app.mapper.ApiCall
import app.repository.PoiLoader
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

class V8ZensanorPoiHistoryRemoteSource(
    private val api: SpotHistoryApi
) : PoiLoader {

    override suspend fun loadNearbyPois(): ApiResult<List<Poi>> {
        return ApiCall.call {
            api.getSpotHistory()
        }.map { response ->
            response.items
        }
    }

}
