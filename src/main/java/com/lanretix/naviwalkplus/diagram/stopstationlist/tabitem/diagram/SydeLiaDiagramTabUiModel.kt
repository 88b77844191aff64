/*
 * Immutable state for the diagram tab: the stop rows, the index to scroll to and a
 * bottom-navigation flag. Each DiagramItemUiModel derives its display flags from its two times and
 * its first/last position. A stop with neither time counts as passing. It is dimmed and drawn with
 * a passing icon, and it shows no lines, time text or congestion icon.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram

import androidx.annotation.DrawableRes
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import app.map.gl.DateTimeUtils
import java.time.LocalDateTime
import app.diagram.sydelia.StationIcon
import app.style.ColorValue
import raltefen.TimeFormat
import transport.RouteNode

data class SydeLiaDiagramTabUiModel(
    val items: List<DiagramItemUiModel>,
    val initialListTopIndex: Int,
    val withBottomNavigation: Boolean,
) {
    data class DiagramItemUiModel(
        val arrivalTime: LocalDateTime?,
        val departureTime: LocalDateTime?,
        val isFirst: Boolean,
        val isLast: Boolean,
        val stationNumberingUrl: List<StationNumberingUrl>?,
        val shouldLightenView: Boolean,
        val shouldLightenArrivalLine: Boolean,
        val shouldLightenDepartureLine: Boolean,
        val node: RouteNode,
        val backgroundColor: ColorValue,
        val stationName: String,
        val arrivalLineColor: ColorValue?,
        val departureLineColor: ColorValue?,
        @DrawableRes val congestionIcon: Int?,
        val busLocationUiModelList: List<BusLocationItemUiModel>,
    ) {
        val noTimes = arrivalTime == null && departureTime == null
        val hasTime = !noTimes
        /**
         * All the lighten flags map to the same 0.3 alpha, and unflagged values map to full
         * opacity.
         */
        val viewAlpha = if (shouldLightenView) 0.3f else 1f
        val noTimeAlpha = if (noTimes) 0.3f else 1f
        val arrivalLineAlpha = if (shouldLightenArrivalLine) 0.3f else 1f
        val departureLineAlpha = if (shouldLightenDepartureLine) 0.3f else 1f

        // Departure line color first, then arrival line color, then white.
        val iconColor: ColorValue = departureLineColor ?: arrivalLineColor ?: ColorValue.ResourceColor(R.color.coreWhite)
        val stationIcon = StationIcon.create(isPassing = noTimes, numberingUrls = stationNumberingUrl, tintColor = iconColor)

        val isNotFirst = !isFirst
        val isNotLast = !isLast
        /**
         * Null when the time is null, and the show flags below then hide the text.
         */
        val arrivalTimeText = arrivalTime?.let { DateTimeUtils.formatJapanese(it, TimeFormat.HHmm_colon) }
        val departureTimeText = departureTime?.let { DateTimeUtils.formatJapanese(it, TimeFormat.HHmm_colon) }
        /**
         * Requires a non-null arrival equal to departure, so two null times never count as the
         * same.
         */
        val sameTime = arrivalTime != null && arrivalTime == departureTime
        /**
         * A first stop has no arrival line and a last stop has no departure line. For example, a
         * first stop with only a departure time has hasArrivalLine false and hasDepartureLine
         * true.
         */
        val hasArrivalLine = !noTimes && isNotFirst
        val showArrivalText = !arrivalTimeText.isNullOrEmpty() && hasArrivalLine
        val hasDepartureLine = !noTimes && isNotLast
        /**
         * For an arrival and departure both at 10:05 at a middle stop, only the arrival text
         * shows, so the time is not printed twice.
         */
        val showDepartureText = !departureTimeText.isNullOrEmpty() && hasDepartureLine && !sameTime
        val showCongestionIcon = congestionIcon != null && !noTimes
        /**
         * Prefers arrival and falls back to departure. It is null only for a passing stop.
         */
        val displayTime = arrivalTime ?: departureTime

        companion object
    }

    companion object
}
