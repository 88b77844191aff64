/*
 * Describes overlays for a map. Circle holds a center coordinate, a radius and a center color,
 * plus an optional edge width in dp and an optional edge color.
 */
package app.map3

import androidx.annotation.ColorInt
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

sealed interface MapOverlay {
    data class Circle(
        val centerCoordinate: Coordinate,
        val circleRadius: Distance,
        @ColorInt val centerColor: Int,
        val edgeWidthDp: Int?,
        @ColorInt val edgeColor: Int?,
    ) : MapOverlay {
        /**
         * When only an edge color is passed, the edge width is fixed at 2 dp.
         */
        constructor(
            centerCoordinate: Coordinate,
            circleRadius: Distance,
            @ColorInt centerColor: Int,
            @ColorInt edgeColor: Int?,
        ) : this(centerCoordinate, circleRadius, centerColor, 2, edgeColor)
    }
}
