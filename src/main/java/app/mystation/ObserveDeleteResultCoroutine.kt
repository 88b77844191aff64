/*
 * Applies a delete result to the station list view model. It first resets the error dialog status
 * to idle. On success it removes the deleted station from the current list state. On error it
 * emits an error dialog model on deleteChannel.
 */
package app.mystation

import app.activity.ApiResult
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import app.route.ui.ErrorDialogUiModel
import app.mystation.list.MyStationListMode
import app.route.ui.ErrorDialogViewModel
import app.ui.routemodel.MyStationListUiModel
import app.style.TextValue

class ObserveDeleteResultCoroutine(
    private val viewModel: MyStationListViewModel
) {
    suspend fun invoke(result: ApiResult<*>) {
        viewModel.eventSource.updateStatus(ErrorDialogViewModel.Status.IdleStatus)
        when (result) {
            is ApiResult.SuccessResult -> {
                val state = viewModel.listState.value
                // remove drops only the first element equal to the payload. If nothing matches,
                // the list stays the same but the state is still reassigned. A payload that is not
                // a MyStation throws ClassCastException.
                val updatedList = state.myStationList.toMutableList().apply { remove(result.data as MyStation) }

                // Leave delete mode once the last station is gone
                val mode = when {
                    updatedList.isEmpty() -> MyStationListMode.NORMAL
                    else -> state.mode
                }

                // Replaces the whole state. For example, with three stations in DELETE mode and
                // one removed, the new model holds two stations and stays in DELETE mode.
                viewModel.listState.value = MyStationListUiModel(updatedList, mode)
            }

            is ApiResult.ErrorResult -> viewModel.deleteChannel.emit(
                ErrorDialogUiModel(
                    TextValue.get(R.string.confirm_delete),
                    TextValue.ResourceText(R.string.default_service_unavailable),
                    R.string.ok
                )
            )
        }
    }
}
