/*
 * Dismisses the fragment's dialog for each value it receives, and the cast throws
 * ClassCastException if a value other than Unit arrives.
 */
package app.datepicker

import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment
import kotlinx.coroutines.flow.FlowCollector

internal class DismissCollector<T>(
    private val fragment: DateTimePickerDialogFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Unit

        fragment.dismiss()
    }
}
