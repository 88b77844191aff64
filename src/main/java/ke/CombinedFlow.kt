package ke

import app.ui.callbacks.DayTypeTimetableMapCollector
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import diagram.filter.DrabeRa
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The diagram detail list's timetable while a filter is set: each Normal diagram from upstream
 * becomes its timetable for dayType, filtered. classId is the case the caller picks (2, the only
 * one used).
 */
class CombinedFlow(
    private val upstream: Flow<Any?>,
    private val dayType: DiagramDayType,
    private val filter: DrabeRa,
    val classId: Int,
) : Flow<Timetable?> {
    override suspend fun collect(collector: FlowCollector<Timetable?>) {
        upstream.collect(DayTypeTimetableMapCollector(collector, dayType, filter))
    }
}
