/*
 * Holds the optional destination, remaining time, congestion icon and its description for one
 * bus-location entry, plus a line alpha, and precomputes which of these are present.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram

import app.ui.image.DrawableValue
import app.style.TextValue

data class BusLocationItemUiModel(
    val destinationName: TextValue?,
    val remainingTime: TextValue?,
    val busCongestionIcon: DrawableValue?,
    val congestionContentDescription: TextValue?,
    val lineAlpha: Float,
) {
    val hasDestinationName: Boolean = destinationName != null
    val hasRemainingTime: Boolean = remainingTime != null
    val hasBusCongestionIcon: Boolean = busCongestionIcon != null
    /**
     * False only when destination, remaining time and congestion icon are all null; the content
     * description and lineAlpha are not counted.
     */
    val hasAnyValue = hasDestinationName || hasRemainingTime || hasBusCongestionIcon

    companion object
}
