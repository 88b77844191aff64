/*
 * Reacts to one ApiResult from the mileage request. A success hands its data, which must be a
 * String, to stepCountTopChannel. An error puts a retry action and a failure dialog into uiState.
 * Any other result is ignored.
 */
package app.ui.callbacks2

import app.activity.ApiResult
import app.style.TextValue
import app.route.ui.ComposeDialogUiModel
import com.lanretix.naviwalkplus.R

class ObserveNaviMileageCoroutine(
    private val viewModel: StepCountMileageTopViewModel,
    private val flowValue: ApiResult<*>,
) {
    suspend fun run() {
                when (flowValue) {
                    is ApiResult.SuccessResult -> {
                        // The page the server answered goes to the screen, which opens it.
                        viewModel.stepCountTopChannel.emit(flowValue.data as String)
                    }

                    is ApiResult.ErrorResult -> {
                        // Both dialog buttons point back at this view model with kind 0, and both
                        // of those runners call clearLoadingState(uiState). stepWithAcceleration
                        // is cleared as well.
                        viewModel.uiState =
                            viewModel.uiState.copy(
                                actionKind = UiState.ActionKind.RETRY,
                                dialog = ComposeDialogUiModel(
                                    messageText = TextValue.fromResource(R.string.activity_recognition_failure_message),
                                    positiveButtonAction = PoiResultActionRunner(viewModel, 0),
                                    dismissAction = PoiDetailActionRunner(viewModel, 0),
                                ),
                                stepWithAcceleration = false,
                            )
                    }
                }

    }
}
