package app.evtatec.ui

import androidx.compose.runtime.Composable
import app.format.DistanceFormatter
import app.ui.components.PlainText
import com.lanretix.naviwalkplus.route.evtatec.areasetting.RadiusType

/**
 * Label of one radius segment: the radius as a number with its unit, m below 1000 and km from
 * 1000 up (as [DistanceTextContent] shows it).
 */
@Composable
fun LoadSegmentLabel(radiusType: RadiusType) {
    val meters = radiusType.distance.meterValue
    PlainText(DistanceFormatter.formatDistance(meters, false) + if (meters < 1000) "m" else "km")
}
