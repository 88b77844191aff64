/*
 * Pairs a transport icon with a line name for one selectable line.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import app.ui.routemodel.TransportIconUiModel

data class MyStationLineSelectItemUiModel(
    val icon: TransportIconUiModel,
    val lineName: String
) {
    companion object
}
