/*
 * Handles one route history load result on the list view model. A success is stored in the mutable
 * state, loading is shown, and handleResult then runs. An error instead puts an error dialog
 * status, with a title message, an OK button and a listener tied to this view model, into the
 * loading state.
 */
package app.routehistory2

import app.activity.ApiResult
import app.route.ui.ErrorDialogViewModel
import app.routehistory.RouteHistory
import app.style.TextValue
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel
import com.lanretix.naviwalkplus.R

suspend fun RouteHistoryListViewModel.initialize(result: ApiResult<List<RouteHistory>>) {
    when (result) {
        is ApiResult.SuccessResult -> {
            // Stored before handleResult is called, so that call sees the new result.
            mutableState.value = result
            loadingState.showLoading()
            handleResult()
        }
        is ApiResult.ErrorResult -> {
            loadingState.updateStatus(
                ErrorDialogViewModel.Status.ErrorStatus(
                    message = TextValue.resource(R.string.route_history_message_title),
                    buttonName = TextValue.ResourceText(R.string.common_ok),
                    listener = MigrationDialogListener(this),
                ))
        }
    }
}
