package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * 現在地周辺のPOI情報を取得します。
 */
suspend fun PoiResultContainerViewModel.searchCurrentLocationPoi() {
    // POI検索を行うため、カメラポジション移動をキャンセルする
    mapCameraState.clearCameraMove()

    hasMapPadding = false

    // Uses firstAnalyticsMarker, while the free-word search in searchPoi uses
    // secondAnalyticsMarker.
    poiSearchUseCase.secondary().fetchCurrentLocationPoi(callTag = firstAnalyticsMarker)
}
