package app.map.control

import app.flow4.LocationAvailability2
import app.map3.LocationMode
import traffic.regulation.TrackingMode

fun TrackingMode.toLocationMode(locationAvailability: LocationAvailability2): LocationMode {
    // Any availability other than AVAILABLE gives a disabled mode. SCROLLING keeps its own
    // disabled state, and every other mode becomes DISABLED_FOLLOW.
    if (locationAvailability != LocationAvailability2.AVAILABLE) {
        return when (this) {
            TrackingMode.SCROLLING -> LocationMode.DISABLED_SCROLLING
            else -> LocationMode.DISABLED_FOLLOW
        }
    }
    // Modes not listed here fall back to FOLLOW.
    return when (this) {
        TrackingMode.SCROLLING -> LocationMode.SCROLLING
        TrackingMode.FOLLOW -> LocationMode.FOLLOW
        TrackingMode.FOLLOW_HEADINGUP -> LocationMode.FOLLOW_HEADING_UP
        else -> LocationMode.FOLLOW
    }
}
