/*
 * Turns each API result for the station list into view model state. A success resets the dialog
 * status to idle and emits the stations with a display mode taken from the screen's open type. An
 * error opens the error dialog and leaves the list state unchanged.
 */
package app.mystation

import app.activity.ApiResult
import app.diagram4.MyStationListOpenType
import app.mystation.list.MyStationListMode
import app.route.ui.ErrorDialogViewModel
import app.ui.routemodel.MyStationListUiModel
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation

class MyStationListViewModelObserveLambda(
    val viewModel: MyStationListViewModel,
) : suspend (ApiResult<*>) -> Unit {
    override suspend fun invoke(result: ApiResult<*>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                viewModel.eventSource.updateStatus(ErrorDialogViewModel.Status.IdleStatus)
                @Suppress("UNCHECKED_CAST")
                viewModel.listState.emit(
                    MyStationListUiModel(
                        result.data as List<MyStation>,
                        when (viewModel.input.openType) {
                            MyStationListOpenType.DEFAULT,
                            MyStationListOpenType.NO_BOTTOM_NAVIGATION -> MyStationListMode.NORMAL

                            MyStationListOpenType.DELETE -> MyStationListMode.DELETE

                        }
                    )
                )
            }

            is ApiResult.ErrorResult -> {
                viewModel.eventSource.showErrorDialog()
            }
        }
    }
}
