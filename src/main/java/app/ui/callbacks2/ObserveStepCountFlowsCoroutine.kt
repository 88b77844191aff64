/*
 * Combines the last-month and this-month step-count results. Only when both are successes are they
 * cast to MonthlyStepCounts and saved as mileage, with mileageStarted deciding isFinaliseNeeded.
 */
package app.ui.callbacks2

import app.activity.ApiResult
import mileage.MonthlyStepCounts

class ObserveStepCountFlowsCoroutine(
    private val previousValue: ApiResult<*>,
    private val currentValue: ApiResult<*>,
    private val viewModel: StepCountMileageTopViewModel,
) {
    suspend fun run() {
                if (previousValue is ApiResult.SuccessResult && currentValue is ApiResult.SuccessResult) {
                    val previousSteps = previousValue.data as MonthlyStepCounts
                    val currentSteps = currentValue.data as MonthlyStepCounts
                    viewModel.naviMileageUseCase.firstFlow().saveMileage(
                        thisMonth = currentSteps,
                        lastMonth = previousSteps,
                        isFinaliseNeeded = viewModel.mileageStarted,
                    )
                } else {
                    // If either result is not a success, for example this month succeeded but last
                    // month failed, no mileage is saved and actionKind becomes
                    // CONNECT_TO_GOOGLE_FIT instead.
                    viewModel.uiState =
                        viewModel.uiState.copy(
                            actionKind = UiState.ActionKind.CONNECT_TO_GOOGLE_FIT,
                            stepWithAcceleration = false,
                        )
                }

    }
}
