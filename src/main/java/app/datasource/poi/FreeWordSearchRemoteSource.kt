/*
 * Runs keyword searches for POIs and for stations through the API. Each passes the optional
 * coordinate's lat and lon, and a success is reduced to the items of its response.
 */
package app.datasource.poi

import app.mapper.ApiCall
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import app.poi.source.NearbyPoiSource
import app.activity.ApiResult

/**
 * フリーワード検索から POI 検索を試みる RemoteSource
 */
internal class FreeWordSearchRemoteSource(
    private val source: FreewordPoiApi
) : NearbyPoiSource {

    override suspend fun fetchPoiList(
        query: String,
        coordinate: Coordinate?
    ): ApiResult<List<Poi>> {
        // An error from ApiCall passes through map unchanged. Only a success is turned into its
        // item list.
        return ApiCall.call {
            source.searchPoisByKeyword(
                query,
                coordinate?.lat,
                coordinate?.lon
            )
        }.map { it.items }
    }

    override suspend fun fetchNodeList(
        query: String,
        coordinate: Coordinate?
    ): ApiResult<List<Poi>> {
        return ApiCall.call {
            // Works like fetchPoiList, but against the station search.
            source.searchStations(
                query,
                coordinate?.lat,
                coordinate?.lon
            )
        }.map { it.items }
    }
}
