package app.ui.callbacks2

import app.activity.ApiResult

class ObserveGoogleFitPermissionCoroutine(
    private val flowValue: ApiResult<*>,
    private val viewModel: StepCountMileageTopViewModel,
) {
    suspend fun run() {
                // The cast runs only on success because && short-circuits, and non-Boolean data
                // throws. Success with false is handled like a failure.
                if (flowValue is ApiResult.SuccessResult && flowValue.data as Boolean) {
                    viewModel.loadStepCountMileage()
                } else {
                    // The spinner gives way to the connect button (coming back from the server's
                    // page, a load left isLoading set).
                    viewModel.uiState =
                        viewModel.uiState.copy(
                            isLoading = false,
                            actionKind = UiState.ActionKind.CONNECT_TO_GOOGLE_FIT,
                            stepWithAcceleration = false,
                        )
                }

    }
}
