package app.ui.base

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListViewModel

class FetchHistoryCoroutine(private val viewModel: PoiSearchHistoryListViewModel) {

    /**
     * Starts a time-ordered load; nothing is returned to the caller.
     */
    suspend fun execute() {
        viewModel.poiSearchHistoryUseCase.right.loadOrderByTime()
    }
}
