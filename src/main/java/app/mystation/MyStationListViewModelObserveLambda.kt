package app.mystation

import app.activity.ApiResult
import app.ui.routemodel.MyStationListUiModel
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation

class MyStationListViewModelObserveLambda(
    val viewModel: MyStationListViewModel,
) : suspend (ApiResult<*, *>) -> Unit {
    override suspend fun invoke(result: ApiResult<*, *>) {
        when (result) {
            is ApiResult.SuccessResult<*, *> -> {
                // Loading is finished before the new state is emitted.
                viewModel.status.finishLoading()
                @Suppress("UNCHECKED_CAST")
                viewModel.uiState.emit(
                    MyStationListUiModel(
                        result.data as List<MyStation>,
                        when (viewModel.input.openType) {
                            MyStationOpenType.ROUTE_DISPLAY,
                            MyStationOpenType.NORMAL_DISPLAY -> MyStationListUiModel.Mode.NORMAL

                            MyStationOpenType.DELETE_DISPLAY -> MyStationListUiModel.Mode.DELETE

                        }
                    )
                )
            }

            is ApiResult.ErrorResult<*> -> {
                // On error uiState is not updated, so the last emitted list stays as it was.
                viewModel.status.showError()
            }
        }
    }
}
