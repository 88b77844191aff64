package app.map3

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import java.time.LocalDateTime

/**
 * Positioning information
 */
data class PositioningLocation(
    /** Location coordinates */
    val coordinate: Coordinate,
    /** location accuracy */
    val accuracy: Float,
    /** positioning time */
    val timeStamp: LocalDateTime?,
    /** whether the location is approximate */
    val isApproximate: Boolean,
)
