/*
 * Wraps a selected free-word history entry as a FreeWord result and emits it on one of two view
 * model event streams, chosen by search type.
 */
package app.ui.base

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter

class OnSelectFreeWordHistoryCoroutine(
    private val viewModel: PoiSearchHistoryViewModel,
    private val keyword: String
) {
    suspend fun execute() {
        // FromMap goes to navigationEvents and FromNavi to errorEvents; a type matching neither
        // branch emits nothing.
        when (viewModel.searchType) {
            is PoiSearchTypeParameter.FromMap ->
                viewModel.navigationEvents.emit(PoiResultParameter.FreeWord(keyword))
            is PoiSearchTypeParameter.FromNavi ->
                viewModel.errorEvents.emit(PoiResultParameter.FreeWord(keyword))
        }
    }
}
