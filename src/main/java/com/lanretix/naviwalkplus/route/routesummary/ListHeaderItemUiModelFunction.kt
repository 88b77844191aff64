/*
 * Builds the route summary list header from the search time condition, the slide offset and the
 * current summary state. The date and time texts both come from the condition's time. The basis
 * text and the slide offset text are joined into one label. The slide controls depend on a public
 * move route being found, and the option header depends on a shade route being found. Both checks
 * read only a Success result, so Loading, Hide and Error give no slide controls and no option
 * header.
 */
package com.lanretix.naviwalkplus.route.routesummary

import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import app.map.gl.DateTimeUtils
import app.display.shortLabelRes
import raltefen.TimeFormat
import slidesearch.SlideTimeSearchNumber
import app.style.ColorValue
import app.style.TextValue
import kotlin.math.abs
import com.lanretix.naviwalkplus.route.R

internal fun RouteSummaryListHeaderItemUiModel.Companion.from(
    timeCondition: RouteRequestTimeCondition,
    slideTimeSearchNumber: SlideTimeSearchNumber,
    summaryUiModel: RouteSummaryUiModel,
): RouteSummaryListHeaderItemUiModel {
    // This is true only when the state is Success and findPublicMoveRoute returns a route, and it
    // alone decides whether the slide time search is shown.
    val hasPublicMoveRoute =
        summaryUiModel.uiResult is SummaryState.Success && summaryUiModel.findPublicMoveRoute() != null
    // The safe cast makes any non-Success state count as false, so it never throws.
    val hasShadeRoute =
        (summaryUiModel.uiResult as? SummaryState.Success)?.resultList?.containsShadeRoute() == true
    // The title and the color are set or left null together, so the header never gets one without
    // the other.
    val (optionRouteHeaderTitle, optionRouteHeaderColor) =
        if (hasShadeRoute) {
            TextValue.fromResource(R.string.route_summary_header_tip) to
                ColorValue.ResourceColor(R.color.route_summary_header_tip)
        } else {
            null to null
        }

    val searchLabel =
        TextValue.of(
            DateTimeUtils
                .formatJapanese(timeCondition.time, TimeFormat.M_d_slash_E),
        )
    val timeLabel =
        TextValue.of(
            DateTimeUtils
                .formatJapanese(timeCondition.time, TimeFormat.HHmm_colon),
        )
    val basis = timeCondition.basis
    // The when has no else, so adding a TimeBasis value will not compile until it is handled here.
    val timeBasisLabel =
        when (basis) {
            // This gives the clock time, a space and the basis label.
            TimeBasis.DEPARTURE, TimeBasis.ARRIVAL -> {
                timeLabel + TextValue.of(" ") + TextValue.ResourceText(basis.shortLabelRes)
            }

            // This gives the basis label with no clock time.
            TimeBasis.FIRST, TimeBasis.LAST -> {
                TextValue.ResourceText(basis.shortLabelRes)
            }
        }
    // The sign picks the text: a number of -3 uses the previous string with 3, a number of 2 uses
    // the next string with 2, and 0 adds nothing to the label.
    val slideTimeSearchNumberText =
        if (slideTimeSearchNumber.number < 0) {
            TextValue.formatted(
                R.string.timeslidesearch_previous,
                abs(slideTimeSearchNumber.number),
            )
        } else if (slideTimeSearchNumber.number > 0) {
            TextValue.formatted(
                R.string.timeslidesearch_next,
                slideTimeSearchNumber.number,
            )
        } else {
            TextValue.empty()
        }

    // Each slide button is disabled only when the offset is at NEXT_10 or PREVIOUS_10, so it keeps
    // its end.
    return RouteSummaryListHeaderItemUiModel(
        dateText = searchLabel,
        timeBasisText = timeBasisLabel + slideTimeSearchNumberText,
        shouldShowSlideTimeSearch = hasPublicMoveRoute,
        slideTimeNextEnabled = slideTimeSearchNumber != SlideTimeSearchNumber.NEXT_10,
        slideTimePreviousEnabled = slideTimeSearchNumber != SlideTimeSearchNumber.PREVIOUS_10,
        optionalRouteHeaderTitle = optionRouteHeaderTitle,
        optionRouteHeaderColor = optionRouteHeaderColor,
        shouldShowOptionalRouteHeader = hasShadeRoute,
    )
}
