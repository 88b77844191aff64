package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg

/**
 * 周辺スポットのコールアウトタップ時に周辺スポットマップへ遷移します。
 */
suspend fun PoiResultContainerViewModel.onClickAroundSpotCallout(poi: Poi) {
    // 周辺スポットマップ画面の表示
    routeChannel.emit(AroundSpotMapInputArg(poi))
}
