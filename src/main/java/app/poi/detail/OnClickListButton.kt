package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiMapResultListInputArg
import app.style.TextValue

/**
 * POI検索結果のリスト画面を開きます。
 */
suspend fun PoiResultContainerViewModel.onClickListButton(category: TextValue.RawText, poiList: List<Poi>, poiSearchLocation: PoiSearchLocation?) {
    // Sent on mapMoveChannel with a fixed receiver navigation ID; poiSearchLocation may be null.
    mapMoveChannel.emit(
        PoiMapResultListInputArg(searchText = category, poiList = poiList, location = poiSearchLocation, receiverNavigationId = 2131297130)
    )
}
