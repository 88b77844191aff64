package geo

import com.sysazo.components.common.location.NTGeoLocation

/**
 * A geographic box given by its centre and its span, e.g. the region of a route or of a group of
 * map spots that the camera is fitted to.
 */
class GeoBounds(
    @JvmField val center: NTGeoLocation = NTGeoLocation(),
    @JvmField val span: GeoSpan = GeoSpan(),
) {
    enum class Corner {
        CORNER_NORTH_WEST,
        CORNER_SOUTH_EAST,
    }

    /** A copy that shares nothing with bounds. */
    constructor(bounds: GeoBounds) : this(NTGeoLocation(bounds.center), GeoSpan(bounds.span))

    constructor(
        centerLatitude: Double,
        centerLongitude: Double,
        heightDegrees: Double,
        widthDegrees: Double,
    ) : this(NTGeoLocation(centerLatitude, centerLongitude), GeoSpan(heightDegrees, widthDegrees))

    /** The box with the corners minLocation (south-west) and maxLocation (north-east). */
    constructor(minLocation: NTGeoLocation, maxLocation: NTGeoLocation) : this(
        NTGeoLocation(
            (minLocation.latitudeMillSec + maxLocation.latitudeMillSec) / 2,
            (minLocation.longitudeMillSec + maxLocation.longitudeMillSec) / 2,
        ),
        GeoSpan().apply {
            set(
                maxLocation.latitudeMillSec - minLocation.latitudeMillSec,
                maxLocation.longitudeMillSec - minLocation.longitudeMillSec,
            )
        },
    )

    /** Writes the corner's location into location: the centre plus or minus half the span. */
    fun fillCorner(corner: Corner, location: NTGeoLocation) {
        val halfHeight = span.latitudeMillSec / 2
        val halfWidth = span.longitudeMillSec / 2
        when (corner) {
            Corner.CORNER_NORTH_WEST -> location.set(center.latitudeMillSec + halfHeight, center.longitudeMillSec - halfWidth)
            Corner.CORNER_SOUTH_EAST -> location.set(center.latitudeMillSec - halfHeight, center.longitudeMillSec + halfWidth)
        }
    }
}
