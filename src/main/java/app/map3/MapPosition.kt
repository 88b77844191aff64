package app.map3

import app.map4.MapDirection
import app.map4.MapTilt
import com.lanretix.naviwalkplus.domainmodel.Coordinate

/**
 * Map position
 */
data class MapPosition(
    /** center coordinate */
    val centerCoordinate: Coordinate? = null,
    /** zoom level */
    val zoom: ZoomLevel? = null,
    /** direction */
    val direction: MapDirection? = null,
    /** map inclination */
    val tilt: MapTilt? = null,
)
