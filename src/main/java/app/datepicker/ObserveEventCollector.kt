/*
 * Collects the view model's condition flow into an EventCollector, and because a shared flow never
 * completes, this suspends until its coroutine is cancelled.
 */
package app.datepicker

import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment

internal class ObserveEventCollector(
    private val fragment: DateTimePickerDialogFragment
) {
    suspend fun observe() {
        val viewModel = fragment.viewModel
        viewModel.conditionFlow.collect(
            EventCollector(fragment)
        )
    }
}
