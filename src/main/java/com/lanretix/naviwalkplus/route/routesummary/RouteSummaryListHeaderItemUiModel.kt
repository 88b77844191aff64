/*
 * Holds the display state for the summary list header: date and time-basis texts, enable flags for
 * stepping the search time, and an optional coloured route header.
 */
package com.lanretix.naviwalkplus.route.routesummary

import app.style.ColorValue
import app.style.TextValue

data class RouteSummaryListHeaderItemUiModel(
    val dateText: TextValue,
    val timeBasisText: TextValue,
    val shouldShowSlideTimeSearch: Boolean,
    val slideTimeNextEnabled: Boolean,
    val slideTimePreviousEnabled: Boolean,
    val optionalRouteHeaderTitle: TextValue?,
    val optionRouteHeaderColor: ColorValue?,
    val shouldShowOptionalRouteHeader: Boolean,
) {
    companion object
}
