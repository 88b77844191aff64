/*
 * Pushes time-picker changes into the sheet's page state by replacing the hour and minute of its
 * selected date.
 */
package app.picker

import android.widget.TimePicker
import app.binding2.TimePickerSheetBinding

class TimePickerListener(private val host: TimePickerHost) :
    TimePicker.OnTimeChangedListener {

    interface TimePickerHost
    override fun onTimeChanged(
        view: TimePicker,
        hourOfDay: Int,
        minute: Int
    ) {
        // If pageState is null, the change is dropped without updating anything.
        val viewModel = (host as TimePickerSheetBinding)
            .pageState ?: return
        val newTime = viewModel.selectedDate
            .withHour(hourOfDay)
            .withMinute(minute)
        // The new value goes through updateSelectedDate rather than being assigned directly.
        viewModel.updateSelectedDate(newTime)
    }

}
