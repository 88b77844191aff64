/*
 * Keeps the picker state in a nullable state flow, exposed to the view as LiveData, and uses two
 * shared flows for the confirmed condition and for dismiss requests. Button coroutines emit on
 * these flows, and collectors in the fragment react to them. Date updates are clamped to
 * DateBounds and stored with seconds cleared.
 */
package app.datepicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clock2.DateTimeProvider
import app.nav.asUiLiveData
import app.startup.flow.StateFlowMapper
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlin.time.Duration.Companion.minutes
import kotlin.time.toJavaDuration

class DateTimePickerViewModel(
    val dateProvider: DateTimeProvider
) : ViewModel() {

    val uiState = MutableStateFlow<DateTimePickerUiModel?>(null)
    /**
     * Null states are filtered out, so observers get nothing until a state has been set.
     */
    val uiModel: LiveData<DateTimePickerUiModel> = StateFlowMapper(uiState, 2).filterNotNull().asUiLiveData(viewModelScope)

    /**
     * There is no replay, so a condition emitted while nothing is collecting is lost.
     */
    val conditionEvents = MutableSharedFlow<TimeCondition>()
    val conditionFlow: SharedFlow<TimeCondition> = conditionEvents.asSharedFlow()

    val dismissEvents = MutableSharedFlow<Unit>()
    val dismissFlow: SharedFlow<Unit> = dismissEvents.asSharedFlow()

    /**
     * Falls back to the provider's current time until a state exists.
     */
    val selectedDate: LocalDateTime
        get() = uiState.value?.selectedDate ?: dateProvider.now()

    /**
     * Each update copies the current value of this flag into isFirstChangePosition.
     */
    var isFirstChange = true

    fun updateSelectedDate(time: LocalDateTime) {
        // Clamps times outside the range, so 1999-12-31 becomes 2000-01-01 00:00 and anything
        // after 2100 becomes 2100-01-01 00:00.
        val time = when {
            time < DateBounds.minDateTime -> DateBounds.minDateTime
            time > DateBounds.maxDateTime -> DateBounds.maxDateTime
            else -> time
        }

        // While the state is null, the update leaves it null, so a date set before the state
        // exists is dropped.
        uiState.update {
            it?.copy(selectedDate = time.withSecond(0), isFirstChangePosition = isFirstChange)
        }
    }

    companion object {
        /**
         * A five-minute step, held as a java.time Duration.
         */
        val timeStep: Duration = 5L.minutes.toJavaDuration()
    }
}
