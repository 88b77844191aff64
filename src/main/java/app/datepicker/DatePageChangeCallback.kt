/*
 * When the pager settles on a page, turns the page index into a date counted from
 * DateBounds.minDateTime and stores it in the fragment's view model, keeping the hour and minute.
 */
package app.datepicker

import androidx.viewpager2.widget.ViewPager2
import com.lanretix.naviwalkplus.route.datepicker.DateTimePickerDialogFragment
import java.time.LocalDateTime

internal class DatePageChangeCallback(
    private val fragment: DateTimePickerDialogFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val viewModel = fragment.viewModel
        viewModel.run {
            val currentTime = viewModel.selectedDate
            val day = DateBounds.minDateTime.plusDays(position.toLong())
            // Only the date changes, so page 1 with 14:35 selected gives 2000-01-02 14:35.
            val updatedTime =
                LocalDateTime.of(day.year, day.month, day.dayOfMonth, currentTime.hour, currentTime.minute)
            updateSelectedDate(updatedTime)
        }
    }
}
