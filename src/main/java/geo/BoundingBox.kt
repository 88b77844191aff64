package geo

import com.sysazo.components.common.location.NTGeoLocation

/**
 * The smallest box that holds every location, e.g. the points the camera is fitted to. The list
 * must not be empty.
 */
fun boundingBoxOf(locations: List<NTGeoLocation>): GeoBounds {
    val minLocation = NTGeoLocation(
        locations.minOf { it.latitudeMillSec },
        locations.minOf { it.longitudeMillSec },
    )
    val maxLocation = NTGeoLocation(
        locations.maxOf { it.latitudeMillSec },
        locations.maxOf { it.longitudeMillSec },
    )
    return GeoBounds(minLocation, maxLocation)
}
