/*
 * Emits the given dialog model through the view model's poiEvents flow.
 */
package app.history.home

import app.route.ui.DialogUiModel

class OnClickAllDeleteButtonLambda(private val viewModel: HistoryHomeViewModel, private val item: DialogUiModel) {
    suspend operator fun invoke(){
        // ダイアログ表示
        viewModel.poiEvents.emit(item)
    }
}
