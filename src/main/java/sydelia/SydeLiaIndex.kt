package sydelia

import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaItem
import transport.RouteNode

/**
 * Index of the stop where the trip gets off ([toNode]), searched from [focusIndex] on; the last
 * index when it is not among the stops.
 */
fun interpolateSydeLiaIndex(focusIndex: Int, items: List<SydeLiaItem>, toNode: RouteNode): Int {
    val index = (focusIndex.coerceAtLeast(0)..items.lastIndex).firstOrNull { items[it].nodeId == toNode.node }
    return index ?: items.lastIndex
}
