/*
 * Reloads the POI search history through the view model's use case, ordered by time.
 */
package app.ui.base

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel

class FetchHistoryCoroutine(private val viewModel: PoiSearchHistoryViewModel) {

    suspend fun execute() {
        viewModel.poiSearchHistoryUseCase.right.loadOrderByTime()
    }
}
