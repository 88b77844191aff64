/*
 * Holds a geofence request id with a transition type, compared by value.
 */
package geofence

data class GeofenceResult(
    val requestId: String,
    val transitionType: GeofenceTransition
)
