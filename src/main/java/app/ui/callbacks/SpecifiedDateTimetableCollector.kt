/*
 * Maps each diagram detail in a stream to its specified-date timetable and forwards that
 * timetable, even when it is null.
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import kotlinx.coroutines.flow.FlowCollector

internal class SpecifiedDateTimetableCollector<T>(
    private val upstream: FlowCollector<Timetable?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not DiagramDetail.SpecifiedDate makes this cast throw
        // ClassCastException.
        val timetable = (value as DiagramDetail.SpecifiedDate).timetable
        upstream.emit(timetable)
    }
}
