/*
 * Starts a search around the current location: shows loading, clears hasMapPadding, then requests
 * POIs tagged with firstAnalyticsMarker.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * 現在地周辺のPOI情報を取得します。
 */
suspend fun PoiResultContainerViewModel.searchCurrentLocationPoi() {
    // POI検索を行うため、読み込み表示にする
    mapCameraState.showLoading()

    hasMapPadding = false

    poiSearchUseCase.secondary().fetchCurrentLocationPoi(callTag = firstAnalyticsMarker)
}
