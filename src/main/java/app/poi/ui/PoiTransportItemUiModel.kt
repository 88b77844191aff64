/*
 * Holds the line name and icon bound into a transport row; its empty companion is the receiver
 * PoiTransportItem scopes with.
 */
package app.poi.ui

import app.ui.routemodel.TransportIconUiModel

data class PoiTransportItemUiModel(
    val lineName: String,
    val lineIcon: TransportIconUiModel,
) {
    companion object
}
