package app.ui.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import java.time.LocalDateTime
import kotlinx.coroutines.launch

/**
 * The date picker of the diagram detail: the chosen day becomes the timetable's date (at the start
 * of the day), shown in the date label, and the timetable is fetched again for it.
 */
class DiagramDatePickerListener(private val fragment: DiagramDetailFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val viewModel = fragment.viewModel
        // The picker's month is 0-based.
        viewModel.viewModelScope.launch { SpecifiedTimeFetchCoroutine(LocalDateTime.of(year, month + 1, dayOfMonth, 0, 0), viewModel).run() }
    }
}
