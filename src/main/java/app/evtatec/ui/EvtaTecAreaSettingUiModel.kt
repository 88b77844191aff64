/*
 * Holds the stations, line icon and chosen radius that the area setting screen shows.
 */
package app.evtatec.ui

import app.ui.routemodel.LineIconUiModel
import com.lanretix.naviwalkplus.route.evtatec.areasetting.RadiusType
import transfer.alarm.LocationEvtaTecStation

data class EvtaTecAreaSettingUiModel(
    val getOffStation: LocationEvtaTecStation,
    val oneBeforeGetOffStation: LocationEvtaTecStation?,
    val lineIconUiModel: LineIconUiModel,
    val radiusType: RadiusType
) {
    /**
     * Every RadiusType constant in declaration order, so each list index equals that constant's
     * ordinal.
     */
    val radiusTypes = RadiusType.entries
}
