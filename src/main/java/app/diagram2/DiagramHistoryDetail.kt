package app.diagram2

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import congestion.toDiagramModel
import transport.SimpleLine
import transport.SimpleNode

/**
 * The diagram detail input that opens the timetable of a history entry: its station, line and
 * direction, with the line's icon.
 */
fun DiagramHistory.toDiagramDetailInput(withBottomNavigation: Boolean) = DiagramDetailInput(
    SimpleNode(node.name, node.id),
    SimpleLine(line.name, line.id),
    directionType,
    line.mobilityType,
    line.toDiagramModel(),
    withBottomNavigation = withBottomNavigation,
)
