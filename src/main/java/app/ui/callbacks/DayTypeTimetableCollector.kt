/*
 * Turns a stream of diagram details into a stream of timetables by forwarding each detail's
 * timetable for one fixed day type.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import kotlinx.coroutines.flow.FlowCollector

internal class DayTypeTimetableCollector<T>(
    private val upstream: FlowCollector<Timetable?>,
    private val dayType: DiagramDayType
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only DiagramDetail.Normal values are accepted; any other value makes this cast throw
        // ClassCastException.
        val node = value as DiagramDetail.Normal
        // The result may be null when the node has no timetable for this day type, and that null
        // is forwarded.
        val timetable = node.getTimetableByDayType(dayType)
        upstream.emit(timetable)
    }
}
