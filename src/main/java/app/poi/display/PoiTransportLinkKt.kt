/*
 * Builds the transport icon model for a POI's line link, removing null entries from the numbering
 * URL and line label lists, while a null list stays null.
 */
package app.poi.display

import app.R
import app.ui.routemodel.TransportIconUiModel
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink

fun PoiTransportLink.toTransportLabel(): TransportIconUiModel =
    TransportIconUiModel.create(
        stationNumberingUrl = this.stationNumberingUrl?.filterNotNull(),
        labelIconTypeList = this.lineLabelList?.filterNotNull(),
        lineColorInt = this.color,
        mobilityType = this.type,
        iconSize = R.dimen.poi_transport_icon_size,
    )
