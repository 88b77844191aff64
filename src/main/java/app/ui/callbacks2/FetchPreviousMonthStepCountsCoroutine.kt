/*
 * Saves last month's step count: the month before dateProvider.now(), passing stepCountTrigger,
 * through the use case's primaryState.
 */
package app.ui.callbacks2

import java.time.YearMonth

class FetchPreviousMonthStepCountsCoroutine(
    private val viewModel: StepCountMileageTopViewModel,
) {
    suspend fun run() {
        val yearMonth = YearMonth.from(viewModel.dateProvider.now().minusMonths(1))
        viewModel.stepCountUseCase.primaryState().saveMonthlyStepCount(yearMonth, viewModel.stepCountTrigger)
    }
}
