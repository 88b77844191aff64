package g8

import com.lanretix.naviwalkplus.poi.searchresult.SearchResultState

/**
 * POI検索結果UiModel
 */
data class PoiSearchResultUiModel(
    val poiSearchResult: SearchResultState
)
