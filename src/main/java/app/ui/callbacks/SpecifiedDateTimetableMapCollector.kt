/*
 * Maps each specified-date diagram detail to its timetable, narrowed by TimetableFilter with the
 * given DrabeRa, and forwards the filtered result.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import diagram.filter.DrabeRa
import kotlinx.coroutines.flow.FlowCollector

internal class SpecifiedDateTimetableMapCollector<T>(
    private val upstream: FlowCollector<Timetable?>,
    private val filter: DrabeRa
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // There is no null check before filtering, so the specified-date timetable is handed
        // straight to filterTimetable, and a non-SpecifiedDate value makes the cast throw.
        val timetable = TimetableFilter.filterTimetable((value as DiagramDetail.SpecifiedDate).timetable, filter)
        upstream.emit(timetable)
    }
}
