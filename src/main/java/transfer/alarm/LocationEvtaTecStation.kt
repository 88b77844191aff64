/*
 * Identifies a station by node ID, name and coordinate.
 */
package transfer.alarm

import com.lanretix.naviwalkplus.domainmodel.Coordinate

data class LocationEvtaTecStation(
    val nodeId: String,
    val name: String,
    val coordinate: Coordinate
)
