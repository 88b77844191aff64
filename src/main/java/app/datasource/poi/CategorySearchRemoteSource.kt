/*
 * Looks up POIs for a category item through the search API. A missing category code, or a response
 * without an item list, becomes an ErrorResult rather than a success.
 */
package app.datasource.poi

import app.mapper.ApiCall
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.infra.Items
import app.poi.source.CategoryPoiSource
import app.activity.ApiResult
import app.activity.LoginError

/**
 * カテゴリ検索からの POI 検索を試みる RemoteSource
 */
internal class CategorySearchRemoteSource(
    private val source: FreewordSearchApi
) : CategoryPoiSource {

    override suspend fun fetchCategoryPoi(
        item: CategoryItem,
        coordinate: Coordinate?
    ): ApiResult<List<Poi>> {
        // A null code returns InvalidRequest before any request is sent, so an item without a
        // primary code never reaches the API.
        val code = item.primaryCodeOrNull
            ?: // 検索に使うカテゴリコードがない状態ではリクエストできない
            return ApiResult.ErrorResult(LoginError.InvalidRequest(), null)

        // A null coordinate sends null lat and lon, so the search runs without a position.
        val result = ApiCall.call {
            source.searchPois(
                code,
                coordinate?.lat,
                coordinate?.lon
            )
        }
        return when (result) {
            is ApiResult.SuccessResult -> {
                val items: Items<Poi> = result.data
                val mapData = items.items
                // Only a non-null item list becomes a success and keeps the call's callTag. An
                // empty list still counts as success.
                if (mapData != null) {
                    ApiResult.SuccessResult(mapData, result.callTag)
                } else {
                    // Unlike the success branch, this error carries a null callTag.
                    ApiResult.ErrorResult(Exception("mapData is null"), null)
                }
            }
            is ApiResult.ErrorResult -> result
        }
    }
}
