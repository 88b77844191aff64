/*
 * Takes a list of ValdeVan values, refreshes the view model's items with it, and then runs
 * checkHistoryAndShowDialog, always in that order.
 */
package app.valdevan

import app.route.bookmark.ValdeVan
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel

/**
 * Coroutine body of ValdeVanViewModel.observeResults.
 * Executes refreshItems, then checkHistoryAndShowDialog.
 */
class ObserveResultsContinuation(
    private val viewModel: ValdeVanViewModel
) {
    suspend operator fun invoke(items: List<ValdeVan>) {
        viewModel.refreshItems(items)
        viewModel.checkHistoryAndShowDialog()
    }
}
