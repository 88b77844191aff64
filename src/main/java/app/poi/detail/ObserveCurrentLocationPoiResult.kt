/*
 * Handles the outcome of a search around the current position. On success it clears the loading
 * indicator and passes the POI to setPoiListAndLocation together with a search center. On failure
 * it either emits a signal on detailChannel or emits an error dialog model on mapZoomChannel. The
 * refreshing flag is cleared first, whatever the outcome. The search center is the request
 * coordinate when the parameter is CurrentLocation, and otherwise the last known positioning
 * location.
 */
package app.poi.detail

import app.activity.ApiResult
import app.activity.RequestResult
import app.location.RegisterError
import app.map3.MapException
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

/**
 * 現在地周辺検索結果を処理します。
 */
suspend fun PoiResultContainerViewModel.observeCurrentLocationPoiResult(
    parameter: PoiResultParameter,
    result: ApiResult<RequestResult<Coordinate, Poi.Other>>,
) {
    // Reset before branching, so that both the success path and the error path leave the
    // refreshing flag off.
    isRefreshingState.value = false
    when (result) {
        is ApiResult.SuccessResult -> {
            // 現在地周辺POIの取得が成功した場合、読み込み表示を消す
            mapCameraState.hide()

            val poi = result.data.result as Poi
            // CurrentLocationの場合は取得結果から検索中心の位置情報を取得
            if (parameter is PoiResultParameter.CurrentLocation) {
                // For CurrentLocation the center is the coordinate that was sent in the request,
                // wrapped as a raw value rather than as a positioning value.
                val poiSearchLocation =
                    PoiSearchLocation.RawValue(coordinate = result.data.request as Coordinate)
                setPoiListAndLocation(poi, poiSearchLocation)
                // Returning here skips the last-location lookup below.
                return
            }

            // CurrentLocation以外はLocation取得し検索中心の位置情報を設定
            val result = poiSearchUseCase.primary().fetchLastLocationAsPositioningLocation()
            // When no last location is available, dataOrNull yields null and the POI is set with a
            // null location.
            val location = result.dataOrNull?.let { PoiSearchLocation.PositioningValue.fromLocation(it) }
            setPoiListAndLocation(poi, location)
        }
        is ApiResult.ErrorResult -> {
            when (val e = result.exception) { // エラー種別ごとの処理
                is MapException -> {
                    // 地図関連エラー
                    if (e.outcome.isRecoverable) {
                        // A recoverable map error shows no dialog; only a Unit signal goes out on
                        // detailChannel.
                        detailChannel.emit(Unit)
                    } else {
                        mapZoomChannel.emit(
                            ErrorDialogUiModel(
                                title = TextValue.resourceText(2131951841),
                                message = TextValue.ResourceText(2131951843),
                                buttonRes = 2131951732,
                            )
                        )
                    }
                }
                is RegisterError.ErrorMessage -> {
                    // エラーメッセージ付きのエラー
                    mapZoomChannel.emit(
                        ErrorDialogUiModel(
                            title = TextValue.raw(e.title),
                            message = TextValue.raw(e.message),
                            buttonRes = 2131951732,
                        )
                    )
                }
                else -> {
                    // その他のエラー
                    mapZoomChannel.emit(
                        ErrorDialogUiModel(
                            title = TextValue.resourceText(2131951841),
                            message = TextValue.ResourceText(2131951843),
                            buttonRes = 2131951732,
                        )
                    )
                }
            }
        }
    }
}
