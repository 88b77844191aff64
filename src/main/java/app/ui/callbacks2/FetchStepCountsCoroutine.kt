/*
 * Saves the current month's step count, the YearMonth of dateProvider.now(), passing
 * activityRecognitionTrigger to the use case's primaryState.
 */
package app.ui.callbacks2

import java.time.YearMonth

class FetchStepCountsCoroutine(
    private val viewModel: StepCountMileageTopViewModel,
) {
    suspend fun run() {
        val yearMonth = YearMonth.from(viewModel.dateProvider.now())
        viewModel.stepCountUseCase.primaryState().saveMonthlyStepCount(yearMonth, viewModel.activityRecognitionTrigger)
    }
}
