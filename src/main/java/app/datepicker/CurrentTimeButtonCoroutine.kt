/*
 * Emits a condition for the current time, based on departure, on the view model's condition events
 * when the current-time button is pressed.
 */
package app.datepicker

import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition

/** 現在時刻で選択ボタンを押下した場合のコルーチン定義 */
class CurrentTimeButtonCoroutine(private val viewModel: DateTimePickerViewModel) {
    suspend operator fun invoke() {
        val condition = TimeCondition(
            basis = TimeBasis.DEPARTURE,
            time = TimeCondition.SearchTime.CurrentTime
        )
        // With no replay or buffer, emit waits for each active collector, and the value is lost if
        // none is collecting.
        viewModel.conditionEvents.emit(condition)
    }
}
