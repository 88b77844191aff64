/*
 * Maps a bus course type to a line colour int, one fixed value per type.
 */
package com.sysazo.components.map3.render.manager.busroute

import traffic.regulation.BusType

/**
 * The line colour of a bus route, by course type.
 */
object ConvertRouteColorByType {

    @JvmStatic
    fun getBusRouteLineColor(type: BusType?): Int {
        return when (type) {
            BusType.SHUTTLE_BUS -> 0xFFF08300.toInt()
            BusType.LOCAL_BUS -> 0xFF009944.toInt()
            BusType.HIGHWAY_BUS -> 0xFF0068B7.toInt()
            BusType.SPECIAL_BUS -> 0xFFE4007F.toInt()
            BusType.CONTACT_BUS -> 0xFF8F5FA5.toInt()
            // A null type gets the same colour as OTHER_BUS, so callers may pass an unset type.
            BusType.OTHER_BUS, null -> 0xFF7D7D7D.toInt()
        }
    }
}
