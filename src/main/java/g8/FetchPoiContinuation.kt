package g8

import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg

/**
 * POI検索結果を取得する.
 */
suspend fun PoiSearchResultListViewModel.fetchPoi() {
    // Both branches search around the current location under the view model's callTag. The input
    // variant picks a free-word query or a category item.
    when (input) {
        is PoiSearchResultListInputArg.FreeWord -> {
            poiSearchUseCase.secondary().fetchFreeWordAroundCurrentLocation(
                input.freeWordParameter.query,
                callTag
            )
        }
        is PoiSearchResultListInputArg.Category -> {
            poiSearchUseCase.secondary().fetchCategoryAroundCurrentLocation(
                input.categoryParameter.categoryItem,
                callTag
            )
        }
    }
}
