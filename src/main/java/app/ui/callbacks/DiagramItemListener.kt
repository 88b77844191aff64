package app.ui.callbacks

import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation

/** Receives taps on an operation (departure) row of a timetable list. */
fun interface DiagramItemListener {
    fun onItemClick(timetable: Timetable, operation: TimetableOperation)
}
