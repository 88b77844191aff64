/*
 * Wraps the fused location provider. It offers one-shot reads of the current and last known
 * location, plus a running stream of locations kept in a StateFlow. start and stop attach and
 * detach the periodic update callback. setActive decides whether those device updates reach the
 * flow. setRoute writes positions into the same flow directly.
 */
package app.navigation.session

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import app.activity.ApiResult
import app.map3.PositioningLocation
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Source of the device's locations (fused location provider) for the location listeners: turns a
 * platform location into the app's positioning location. While active (guidance running), the
 * positions guidance publishes through setRoute take the place of the device's updates.
 */
@SuppressLint("MissingPermission")
class LocationSource(context: Context) : NavigationSession {

    /**
     * Every location call in this class goes through this one client, so stop removes exactly the
     * callback that start registered.
     */
    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    /** Null until the first location arrives. */
    private val locationState = MutableStateFlow<PositioningLocation?>(null)

    /**
     * Volatile because setActive may run on another thread while the callback reads this flag on
     * the main looper.
     */
    @Volatile
    private var isActive = false

    /**
     * A single instance, kept so that removeLocationUpdates can find the registration that
     * requestLocationUpdates made.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A result without a last location is dropped, which leaves the flow's previous value
            // in place.
            val location = locationResult.lastLocation ?: return
            // While active, device fixes are discarded, so only positions from setRoute reach
            // collectors.
            if (!isActive) locationState.value = toPositioningLocation(location)
        }
    }

    /**
     * Location.time is epoch milliseconds; it is shown as local time in the device's default zone.
     * Accuracy is the platform's radius in meters, and isApproximate is always false here.
     */
    fun toPositioningLocation(location: Location): PositioningLocation =
        PositioningLocation(
            coordinate = Coordinate(location.latitude, location.longitude),
            accuracy = location.accuracy,
            timeStamp = LocalDateTime.ofInstant(Instant.ofEpochMilli(location.time), ZoneId.systemDefault()),
            isApproximate = false,
        )

    /** The current location. */
    override suspend fun loadRoute(): ApiResult<PositioningLocation> =
        suspendCancellableCoroutine { continuation ->
            fusedClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                .addOnSuccessListener(LocationFirstListener(continuation, this))
                .addOnFailureListener(LocationFailureListener(continuation))
                .addOnCanceledListener(LocationCanceledListener(continuation))
        }

    /** The last known location. */
    override suspend fun refreshRoute(): ApiResult<PositioningLocation> =
        suspendCancellableCoroutine { continuation ->
            fusedClient.lastLocation
                .addOnSuccessListener(LocationSecondListener(continuation, this))
                .addOnFailureListener(LocationFailureListener(continuation))
                .addOnCanceledListener(LocationCanceledListener(continuation))
        }

    /**
     * Gives collectors a read-only view, so only this class can write the value.
     */
    override fun getStateFlow(): StateFlow<PositioningLocation?> = locationState.asStateFlow()

    override fun setActive(active: Boolean) {
        isActive = active
    }

    override fun setRoute(route: PositioningLocation) {
        // Writes the flow whatever the active flag, because this is the path guidance uses while
        // device updates are ignored.
        locationState.value = route
    }

    override fun start() {
        // Asks for high-accuracy fixes at about one per UPDATE_INTERVAL_MILLIS. Location
        // permission must already be held, since the lint check for it is suppressed.
        val request = LocationRequest.Builder(UPDATE_INTERVAL_MILLIS).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
        // Callbacks are delivered on the main looper.
        fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    override fun stop() {
        // Without this call the fused client keeps delivering updates to the callback after the
        // session ends.
        fusedClient.removeLocationUpdates(locationCallback)
    }

    companion object {
        /**
         * 1000 ms, so one update per second is requested.
         */
        const val UPDATE_INTERVAL_MILLIS = 1000L
    }
}
