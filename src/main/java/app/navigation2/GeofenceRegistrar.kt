/*
 * Registers circular geofences with the geofencing client from location services, one per source.
 * All of them share the pending intent that receives their transitions, and callers need fine
 * location permission.
 */
package app.navigation2

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import androidx.annotation.RequiresPermission
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import geofence.GeofenceSource

object GeofenceRegistrar {
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    fun registerGeofences(context: Context, geofenceSourceList: List<GeofenceSource>, pendingIntent: PendingIntent) {
        val geofenceList = geofenceSourceList.map {
            // The radius in meters is converted to Float for the builder; each geofence never
            // expires, so it stays registered until it is removed.
            Geofence.Builder()
                .setRequestId(it.requestId)
                .setCircularRegion(it.targetCoordinate.lat, it.targetCoordinate.lon, it.radius.meterValue.toFloat(), )
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(it.transitionType.value)
                .build()
        }

        val request = GeofencingRequest.Builder()
            // 登録時点で範囲内にいる場合も進入として通知する
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofenceList)
            .build()

        LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent)
    }
}
