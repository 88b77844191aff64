/*
 * Handles the result of a my-station call. On success it fetches again through the use case that
 * myStationUseCase.second() returns, passing myStationEventSource and false. On error it emits an
 * ErrorDialogUiModel on refreshChannel, with title, message and button all taken from string
 * resources.
 */
package app.ui.callbacks

import app.activity.ApiResult
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel

class MyStationErrorHandler(private val viewModel: DiagramDetailViewModel) {
    suspend operator fun invoke(result: ApiResult<*>) {
        when (result) {
            is ApiResult.SuccessResult -> {
                viewModel.myStationUseCase.second().fetch(viewModel.myStationEventSource, false)
            }
            is ApiResult.ErrorResult -> {
                viewModel.refreshChannel.emit(
                    ErrorDialogUiModel(
                        title = TextValue.fromResource(R.string.navi_walk_share_account),
                        message = TextValue.ResourceText(R.string.navi_walk_share_account_desc),
                        buttonRes = R.string.navi_walk_desc_ok
                    )
                )
            }
        }
    }
}
