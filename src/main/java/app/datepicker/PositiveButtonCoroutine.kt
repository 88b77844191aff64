/*
 * Builds a condition from the selected date-time and emits it as the confirmed result.
 */
package app.datepicker

import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition

/** 決定ボタンを押下した場合のコルーチン定義 */
class PositiveButtonCoroutine(private val viewModel: DateTimePickerViewModel) {
    suspend operator fun invoke() {
        // Keeps the state's time basis and uses departure when no state exists, and in that case
        // selectedDate also falls back to the current time.
        val originalTimeBasis = viewModel.uiState.value?.timeBasis ?: TimeBasis.DEPARTURE
        val condition = TimeCondition(
            basis = originalTimeBasis,
            time = TimeCondition.SearchTime.SpecifiedTime(value = viewModel.selectedDate)
        )
        viewModel.conditionEvents.emit(condition)
    }
}
