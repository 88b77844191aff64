/*
 * Emits a selected category history entry on one of two view model event streams, chosen by the
 * search type.
 */
package app.ui.base

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter

class OnSelectCategoryHistoryCoroutine(
    private val viewModel: PoiSearchHistoryViewModel,
    private val category: PoiResultParameter.Category
) {
    suspend fun execute() {
        // FromMap sends the category to navigationEvents, and FromNavi sends it to errorEvents.
        when (viewModel.searchType) {
            is PoiSearchTypeParameter.FromMap ->
                viewModel.navigationEvents.emit(category)
            is PoiSearchTypeParameter.FromNavi ->
                viewModel.errorEvents.emit(category)
        }
    }
}
