package com.lanretix.naviwalkplus.domainmodel.poi

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The provider of a POI's affiliate links, derived from [PoiProvider.id]. Hot Pepper is the one
 * provider whose top, coupon and reserve links the POI detail shows; any other id gives OTHER.
 * The node kinds after them (ids as in [Poi]'s TYPE_ constants) are what the POI type icons
 * (app.poi.display.toPoiIcon) are drawn for; a provider has no such icon.
 */
@Keep
@Serializable
enum class PoiType(val id: String) {
    HOTPEPPER("hotpepper"),
    OTHER(""),
    AIRPORT(Poi.TYPE_AIRPORT),
    BUS_STOP(Poi.TYPE_BUS_STOP),
    RAIL_STATION(Poi.TYPE_STATION),
    TRANSPORT2(Poi.TYPE_SHUTTLE_BUS_STOP),
    WHARF(Poi.TYPE_FERRY_PORT),
    UNKNOWN_NODE(Poi.TYPE_UNKNOWN_NODE),
    NAVI_WALK_PLUS_POI(Poi.TYPE_SPOT);

    companion object {
        fun fromId(id: String): PoiType = entries.firstOrNull { it.id == id } ?: OTHER
    }
}
