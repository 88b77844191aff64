package app.map.control

import app.flow4.LocationAvailability2
import app.map3.LocationMode
import kotlin.coroutines.Continuation
import traffic.regulation.TrackingMode

/**
 * Combines the map's tracking mode with the location availability into the current-location
 * button's mode: following or scrolled while the location is available, the disabled forms
 * otherwise. The inverse of the mode mapping MapOperator.dispatch applies.
 */
class ObserveTrackingState : (TrackingMode, LocationAvailability2, Continuation<LocationMode>) -> Any? {
    override fun invoke(
        trackingMode: TrackingMode,
        availability: LocationAvailability2,
        continuation: Continuation<LocationMode>,
    ): Any? {
        val following = trackingMode == TrackingMode.FOLLOW ||
            trackingMode == TrackingMode.FOLLOW_HEADINGUP ||
            trackingMode == TrackingMode.FOLLOW_NORTHING
        return if (availability == LocationAvailability2.AVAILABLE) {
            when (trackingMode) {
                TrackingMode.FOLLOW_HEADINGUP -> LocationMode.FOLLOW_HEADING_UP
                TrackingMode.FOLLOW, TrackingMode.FOLLOW_NORTHING -> LocationMode.FOLLOW
                else -> LocationMode.SCROLLING
            }
        } else if (following) {
            LocationMode.DISABLED_FOLLOW
        } else {
            LocationMode.DISABLED_SCROLLING
        }
    }
}
