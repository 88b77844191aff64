/*
 * Holds the display values for one route point row, such as the one CalreTiaPoiItem builds, and
 * derives boolean flags from them once at construction for the layout to read.
 */
package app.calretia

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType

data class CalreTiaPoiItemUiModel(
    val poiTypeIcon: DrawableValue?,
    val poiName: TextValue,
    val poiNameColor: ColorValue,
    val showRemoveButton: Boolean,
    val showReorderButton: Boolean,
    val poiType: RoutePoiType,
) {
    val hasPoiTypeIcon = (poiTypeIcon != null)
    val isDeparture = (poiType is RoutePoiType.Destination)
    val isArrival = (poiType is RoutePoiType.Departure)
    val isVia = (poiType is RoutePoiType.Via)
    val isNotArrival = (poiType !is RoutePoiType.Departure)

    companion object
}
