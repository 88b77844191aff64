package app.valdevan

import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel

/**
 * Coroutine body of ValdeVanViewModel.observeResults.
 * Executes refreshItems, then checkHistoryAndShowDialog.
 */
class ObserveResultsContinuation(
    private val viewModel: ValdeVanViewModel
) {
    suspend operator fun invoke(items: List<ValdeVanItemUiModel>) {
        viewModel.refreshItems(items)
        // Runs only after refreshItems returns; an exception there skips this check.
        viewModel.checkHistoryAndShowDialog()
    }
}
