/*
 * Reacts to the result of a history delete call. On success it reloads the diagram history,
 * ordered by time, for the view model's call tag. On error it emits a snackbar event with the
 * delete-error text.
 */
package com.lanretix.naviwalkplus.menu.history

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.activity.ApiResult
import app.snackbar.SnackbarUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.menu.R

class HistoryEditDeleteResultHandler(
    private val viewModel: HistoryEditListViewModel
) {
    suspend operator fun invoke(result: ApiResult<Any>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                // The reload is launched in viewModelScope rather than awaited, so invoke returns
                // before the list has been reloaded.
                viewModel.viewModelScope.launch {
                    RefreshDiagramHistory(viewModel)()
                }
            }
            is ApiResult.ErrorResult -> {
                val event = HistoryEditListEvent.ShowSnackbar(
                    SnackbarUiModel(TextValue.ResourceText(R.string.history_tab_delete_toast_error))
                )
                viewModel.emitEvent(event)
            }
        }
    }

    class RefreshDiagramHistory(
        private val viewModel: HistoryEditListViewModel
    ) {
        suspend operator fun invoke() {
            viewModel
                .diagramHistoryUseCase
                .second()
                .loadOrderByTime(viewModel.diagramCallTag)
        }
    }

}
