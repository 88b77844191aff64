/*
 * Holds the picker screen's state: the time basis, the selected date-time, a re-search flag and a
 * first-change flag. Hour, minute, settability and title are derived once at construction.
 */
package app.datepicker

import androidx.annotation.StringRes
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import java.time.LocalDateTime
import com.lanretix.naviwalkplus.R

data class DateTimePickerUiModel(
    val timeBasis: TimeBasis,
    val selectedDate: LocalDateTime,
    val isReSearch: Boolean,
    val isFirstChangePosition: Boolean,
) {
    val hour: Int = selectedDate.hour
    val minute: Int = selectedDate.minute
    val hourMinuteSettable: Boolean = timeBasis.hourMinuteSettable
    /**
     * A re-search shows the change-condition title, and any other case shows the time-specified
     * title.
     */
    @StringRes val titleRes: Int = when {
        isReSearch -> R.string.time_condition_change_condition
        else -> R.string.time_condition_time_specified
    }
}
