/*
 * Turns a stream of diagram details into timetables for one fixed day type, narrowing each
 * timetable through TimetableFilter with the given DrabeRa before forwarding it.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import diagram.filter.DrabeRa
import kotlinx.coroutines.flow.FlowCollector

internal class DayTypeTimetableMapCollector<T>(
    private val upstream: FlowCollector<Timetable?>,
    private val dayType: DiagramDayType,
    private val filter: DrabeRa
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not DiagramDetail.Normal makes this cast throw ClassCastException.
        val node = value as DiagramDetail.Normal
        val timetable = node.getTimetableByDayType(dayType)
        // When no timetable exists for the day type, filtering is skipped and null goes
        // downstream.
        val filteredTimetable = timetable?.let {
            TimetableFilter.filterTimetable(it, filter)
        }
        upstream.emit(filteredTimetable)
    }
}
