/*
 * One selectable row: display text, its source link, and a direction, which fromLinkList leaves
 * null for airplane rows.
 */
package app.ui.routemodel

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportDirection
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink

data class TransportDirectionItemUiModel(
    val directionName: TextValue,
    val link: PoiTransportLink,
    val direction: PoiTransportDirection?
)
