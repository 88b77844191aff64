/*
 * Pairs each geofence transition kind with the Play services constant it wraps in value.
 */
package geofence

import com.google.android.gms.location.Geofence

/**
 * ジオフェンスの遷移の種類
 *
 * @property value Geofence の遷移種別の値
 */
enum class GeofenceTransition(val value: Int) {
    ENTER(Geofence.GEOFENCE_TRANSITION_ENTER),
    EXIT(Geofence.GEOFENCE_TRANSITION_EXIT),
    DWELL(Geofence.GEOFENCE_TRANSITION_DWELL),
}
