/*
 * Fetches bus stops and stations around a search location from AroundTransportApi, one page at a
 * time, and maps each response into an AroundPoiList. Both methods work the same way. They send
 * the coordinate's lat and lon with page and pageSize inside ApiCall.call, then map the success
 * value with a handler built from the same location.
 */
package app.datasource.poi

import app.activity.ApiResult
import app.handlers.NavigationActionHandler
import app.mapper.ApiCall
import app.poi.source.AroundPoiSource
import app.ui.callbacks.NavigationActionHandler as CallbackNavigationActionHandler
import com.lanretix.naviwalkplus.domainmodel.poi.AroundPoiList
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation

/**
 * This class-level suppression covers the casts of both mapped results back to
 * ApiResult<AroundPoiList>.
 */
@Suppress("UNCHECKED_CAST")
class AroundPoiRemoteSource(
        private val source: AroundTransportApi,
) : AroundPoiSource {
    /**
     * 周辺のバス停を取得する.
     */
    override suspend fun fetchAroundBusStop(location: PoiSearchLocation, page: Int, pageSize: Int): ApiResult<AroundPoiList> {
        return ApiCall.call {
            source.getAroundBusStops(location.coordinate.lat,
                    location.coordinate.lon,
                    page, pageSize)
        }.map(NavigationActionHandler(location, 4)) as ApiResult<AroundPoiList>
    }

    /**
     * 周辺の駅を取得する.
     */
    override suspend fun fetchAroundStation(location: PoiSearchLocation, page: Int, pageSize: Int): ApiResult<AroundPoiList> {
        // Stations use the handler from the callbacks package, built with 3, while bus stops use
        // the other handler, built with 4.
        return ApiCall.call {
            source.getAroundStations(location.coordinate.lat,
                    location.coordinate.lon,
                    page, pageSize)
        }.map(CallbackNavigationActionHandler(location, 3)) as ApiResult<AroundPoiList>
    }
}
