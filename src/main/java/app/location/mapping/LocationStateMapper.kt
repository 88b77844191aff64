/*
 * Maps a location sample onto a map position, reusing sample fields as zoom, direction and tilt.
 */
package app.location.mapping

import app.geo2.toCoordinate
import app.map3.MapPosition
import app.map3.MapTypeValue
import app.map3.ZoomFlexible
import app.map4.MapDirection
import app.map4.MapTilt
import map.geometry.LocationSample

/**
 * LocationSample を MapPosition に変換します
 */
fun LocationSample.convert(): MapPosition {
    val coordinate = location.toCoordinate()
    // An accuracyH equal to a predefined type's zoomIndex reuses that entry; any other value
    // becomes a flexible zoom.
    val zoom = MapTypeValue.values().firstOrNull { it.zoomIndex == accuracyH }
        ?: ZoomFlexible(accuracyH)
    // Direction is accuracyV negated, so 30 becomes -30.
    val direction = MapDirection(-accuracyV)
    val tilt = MapTilt(speed)

    return MapPosition(
        centerCoordinate = coordinate,
        zoom = zoom,
        direction = direction,
        tilt = tilt
    )
}
