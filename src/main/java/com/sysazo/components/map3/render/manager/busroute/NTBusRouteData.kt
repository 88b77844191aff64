package com.sysazo.components.map3.render.manager.busroute

import traffic.regulation.BusType

/**
 * The bus route a click on the map hit: its course id and type.
 */
data class NTBusRouteData(val courceID: String?, val courceType: BusType?)
