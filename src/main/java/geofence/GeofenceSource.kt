/*
 * Describes one geofence by id, centre coordinate and radius. The transition type defaults to
 * ENTER when omitted.
 */
package geofence

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

data class GeofenceSource(
    val requestId: String,
    val targetCoordinate: Coordinate,
    val radius: Distance,
    val transitionType: GeofenceTransition = GeofenceTransition.ENTER
)
