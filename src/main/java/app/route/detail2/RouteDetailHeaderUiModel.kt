package app.route.detail2

import app.R
import app.fare.FareCalculator
import app.format.DistanceFormatter
import app.route.selection.ExpressFareSelection
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSummary
import com.lanretix.naviwalkplus.domainmodel.unit.Distance

/**
 * Header display state. It can only be built through create(), which derives every text from the
 * summary and route type.
 */
internal data class RouteDetailHeaderUiModel private constructor(
    val travelMinute: Int,
    val showTransitCount: Boolean,
    val transitCountText: TextValue,
    val showDistance: Boolean,
    val distanceText: TextValue,
    val showCalorie: Boolean,
    val calorieText: TextValue,
    val showCommuterPassFare: Boolean,
    val commuterPassFareText: TextValue?,
    val displayFareText: TextValue?,
    val displayDateAttentionText: TextValue?,
    val enableCalendarButton: Boolean,
    val enableRouteShareButton: Boolean,
    val selectBookmark: Boolean,
    val showMinoToBanner: Boolean,
) {
    /**
     * Null fare text means the route type shows no fare. The header item uses this flag to choose
     * the primary button's action.
     */
    val hasDisplayFare = displayFareText != null
    val hasDisplayDateAttention = displayDateAttentionText != null

    val calendarDescription = if (enableCalendarButton) {
        TextValue.fromResource(R.string.route_calendar_enable)
    } else {
        TextValue.fromResource(R.string.route_calendar_disable)
    }

    val shareDescription = if (enableRouteShareButton) {
        TextValue.ResourceText(R.string.route_share_enable)
    } else {
        TextValue.ResourceText(R.string.route_share_disable)
    }

    companion object {
        fun create(
            summary: RouteSummary,
            type: RouteType,
            sectionFare: RouteSectionFare,
            expressSelection: ExpressFareSelection,
            enableCalendarButton: Boolean,
            enableRouteShareButton: Boolean,
            selectBookmark: Boolean,
        ): RouteDetailHeaderUiModel {
            // A fare is shown only for public transport or car routes. Walk and bicycle routes get
            // null.
            val displayFare = when (type.isPublicTransport || type.isCar) {
                true -> {
                    TextValue.formatted(
                        R.string.diagram_car_fare,
                        FareCalculator.expressFare(
                            sectionFare,
                            expressSelection
                        )
                    )
                }

                else -> null
            }
            // Zero transfers gets its own wording instead of a count of 0.
            val displayTransitCount = when (summary.transitCount) {
                0 -> TextValue.fromResource(R.string.no_transfer)
                else -> TextValue.formatted(R.string.detail_header_transit_count, summary.transitCount)
            }
            // The commuter pass fare is the express fare plus the summary's commuter pass
            // difference. For example, 500 + 120 gives 620. Non-public-transport routes get null
            // here even if showCommuterPassFare is true.
            val displayCommuterPassFare = when (type.isPublicTransport) {
                true -> {
                    val expressFare = FareCalculator.expressFare(sectionFare, expressSelection)
                    val commuterPassFare = expressFare + summary.fareDiff.withCommuterPass
                    TextValue.formatted(
                        R.string.item_route_section_transport_fare_commuter_pass,
                        commuterPassFare
                    )
                }

                false -> null
            }
            val displayDateAttention = summary.displayDateAttention?.let { TextValue.raw(it) }

            // Distance and calorie texts are always built, with 0 when the value is missing.
            // Whether they are shown is decided separately by the route type flags.
            return RouteDetailHeaderUiModel(
                travelMinute = summary.travelMinute,
                showTransitCount = type.isPublicTransport,
                transitCountText = displayTransitCount,
                showDistance = type.isWalk || type.isBicycle || type.isCar,
                distanceText = TextValue.raw(
                    DistanceFormatter.formatDistanceWithUnit(
                        Distance(summary.distance ?: 0)
                    )
                ),
                showCalorie = type.isBicycle,
                calorieText = TextValue.formatted(
                    R.string.detail_header_calorie,
                    summary.calorie?.toInt() ?: 0
                ),
                showCommuterPassFare = summary.fareDiff.hasCommuterPassDiff(),
                commuterPassFareText = displayCommuterPassFare,
                displayFareText = displayFare,
                displayDateAttentionText = displayDateAttention,
                enableCalendarButton = enableCalendarButton,
                enableRouteShareButton = enableRouteShareButton,
                selectBookmark = selectBookmark,
                showMinoToBanner = summary.hasOperationInfo
            )
        }
    }
}
