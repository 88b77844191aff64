/*
 * Takes the date chosen in a platform DatePickerDialog and writes it to the fragment's view model,
 * keeping the selected hour and minute.
 */
package app.datepicker

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment
import java.time.LocalDateTime

internal class DateSetListener(
    private val fragment: DateTimePickerDialogFragment
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val viewModel = fragment.viewModel
        viewModel.run {
            val currentTime = viewModel.selectedDate
            val updatedTime =
                LocalDateTime.of(year, month + 1, dayOfMonth, currentTime.hour, currentTime.minute)
            updateSelectedDate(updatedTime)
        }
    }
}
