package navigation.guide

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

/**
 * [RouteSection]の切り替わるポイントを示すクラス.
 */
data class GuidePoint(
    val type: GuideKind,
    val coordinate: Coordinate,
    val guideText: String,
    val distanceToNext: Distance,
    val isDestination: Boolean,
    val guidePointIndex: Int,
)
