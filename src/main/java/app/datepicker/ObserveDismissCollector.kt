/*
 * Collects the view model's dismiss flow into a DismissCollector, and because a shared flow never
 * completes, this suspends until its coroutine is cancelled.
 */
package app.datepicker

import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment

internal class ObserveDismissCollector(
    private val fragment: DateTimePickerDialogFragment
) {
    suspend fun observe() {
        val viewModel = fragment.viewModel
        viewModel.dismissFlow.collect(
            DismissCollector(fragment)
        )
    }
}
