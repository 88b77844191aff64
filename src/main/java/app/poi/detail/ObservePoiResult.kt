/*
 * Handles a normal POI search result. Any error, or an empty list, emits an error dialog model on
 * mapZoomChannel and stops there. A non-empty list is stored in poiListState paired with the last
 * positioning location and shown on the map with poiMapPadding. For free-word or category
 * searches, the search is also recorded in history.
 */
package app.poi.detail

import app.activity.ApiResult
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

/**
 * 通常POI検索結果を処理します。
 */
suspend fun PoiResultContainerViewModel.observePoiResult(
    parameter: PoiResultParameter,
    result: ApiResult<List<Poi>>,
) {
    // 読み込み表示を消す
    mapCameraState.hide()

    when (result) {
        is ApiResult.ErrorResult -> {
            mapZoomChannel.emit(
                ErrorDialogUiModel(
                    title = TextValue.resourceText(2131951841),
                    message = TextValue.ResourceText(2131951843),
                    buttonRes = 2131951732,
                )
            )
        }
        is ApiResult.SuccessResult -> {
            val poiList = result.data
            // An empty list uses its own dialog texts and returns before state, map or history are
            // touched.
            if (poiList.isEmpty()) {
                mapZoomChannel.emit(
                    ErrorDialogUiModel(
                        title = TextValue.resourceText(2131951866),
                        message = TextValue.ResourceText(2131951867),
                        buttonRes = 2131951732,
                    )
                )
                return
            }

            val result = poiSearchUseCase.primary().fetchLastLocationAsPositioningLocation()
            // The location is null when no last location is available, but the list is still
            // stored and shown.
            val location = result.dataOrNull?.let { PoiSearchLocation.PositioningValue.fromLocation(it) }
            poiListState.value = Pair(poiList, location)
            poiSearchUseCase.secondary().showPois(poiList, poiMapPadding)

            // POI件数がゼロより大きい場合、検索条件を履歴に追加する。
            if (poiList.isNotEmpty()) {
                // Only FreeWord and Category parameters are written to history; any other
                // parameter kind records nothing.
                when (parameter) {
                    is PoiResultParameter.FreeWord -> {
                        poiSearchHistoryUseCase.insertFreeWordHistoryAndDeleteOld(parameter.query)
                    }
                    is PoiResultParameter.Category -> {
                        poiSearchHistoryUseCase.insertCategoryHistoryAndDeleteOld(parameter.categoryItem)
                    }
                    else -> {
                    }
                }
            }
            // Refreshing is turned on only with two or more POIs, so a single result leaves it
            // false.
            isRefreshingState.value = (poiList.size > 1)
        }
    }
}
