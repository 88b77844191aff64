/*
 * Starts a free-word search after showing loading and clearing hasMapPadding. The search centers
 * on the given POI's coordinate, or on the map center when poi is null, and both requests carry
 * secondAnalyticsMarker.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * 通常POI情報を取得します。
 */
suspend fun PoiResultContainerViewModel.searchPoi(poi: Poi?, query: String) {
    // POI検索を行うため、読み込み表示にする
    mapCameraState.showLoading()

    hasMapPadding = false

    poiSearchUseCase.secondary().run {
        if (poi != null) {
            fetchFreeWordAroundCoordinate(query, poi.coord, callTag = secondAnalyticsMarker)
        } else {
            fetchFreeWordAroundMapCenter(query, callTag = secondAnalyticsMarker)
        }
    }
}
