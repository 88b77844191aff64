/*
 * Turns a domain route summary into the display values for one summary row. Most optional parts
 * pair a show flag with its value. The nested characteristic model picks the early, cheap and easy
 * icons from the summary's minimum flags. The companion helpers format transfer count, shade rate
 * and travel time, choosing a fallback text when the input is zero or unknown.
 */
package com.lanretix.naviwalkplus.route.routesummary

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteHighlight
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSummary
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import com.lanretix.naviwalkplus.route.R
import display.toDurationMessage
import app.ui.image.DrawableValue
import app.style.ColorValue
import app.style.TextValue
import java.time.LocalDateTime
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class RouteSummaryListItemUiModel(
  val showOperationInfoIcon: Boolean,
  val showRouteFeatureText: Boolean,
  val routeFeatureText: TextValue?,
  val showRouteCharacteristic: Boolean,
  val routeCharacteristic: RouteCharacteristic,
  val showSlideRouteSearchLabel: Boolean,
  val slideRouteSearchLabel: TextValue?,
  val showTransitCount: Boolean,
  val transitCountText: TextValue,
  val showDistance: Boolean,
  val distanceText: TextValue,
  val fromTime: LocalDateTime?,
  val toTime: LocalDateTime?,
  val travelTimeText: TextValue,
  val showFare: Boolean,
  val fareText: TextValue?,
  val congestionType: CongestionType?,
  val showRouteHighlights: Boolean,
  val routeHighlights: List<RouteHighlight>,
  val showBusLocation: Boolean,
  val showWalkTravelTime: Boolean,
  val walkTravelTimeText: TextValue,
  val walkShadeRateText: TextValue?,
  val showWalkShadeRateText: Boolean,
  val backgroundColor: ColorValue,
) {
  /**
   * Each of the three badges has an icon chosen by a flag, plus a talkback text that is present
   * only when the flag is true.
   */
  data class RouteCharacteristic(
    val early: DrawableValue,
    val earlyTalkBack: TextValue?,
    val cheap: DrawableValue,
    val cheapTalkBack: TextValue?,
    val easy: DrawableValue,
    val easyTalkBack: TextValue?,
  ) {

    companion object {
      /**
       * Reads isMinTime, isMinFare and isMinTransit once each. Each flag picks both the icon and
       * whether a spoken description exists.
       */
      fun create(summary: RouteSummary): RouteCharacteristic {
        return RouteCharacteristic(
          early = DrawableValue.Resource(
            when (summary.isMinTime) {
              true -> 2131231382
              false -> 2131231383
            }
          ),
          earlyTalkBack = when (summary.isMinTime) {
            true -> TextValue.ofResource(R.string.route_summary_early_item_talkable)
            // With null talkback, an unhighlighted badge gets no spoken description.
            false -> null
          },
          cheap = DrawableValue.Resource(
            when (summary.isMinFare) {
              true -> R.drawable.ic_yen_sign
              false -> R.drawable.ic_yen_sign_disabled
            }
          ),
          cheapTalkBack = when (summary.isMinFare) {
            true -> TextValue.ofResource(R.string.route_summary_cheap_item_talkable)
            false -> null
          },
          easy = DrawableValue.Resource(
            when (summary.isMinTransit) {
              true -> R.drawable.ic_route_normal_route_feature_easy
              false -> R.drawable.ic_route_selected_route_feature_easy
            }
          ),
          easyTalkBack = when (summary.isMinTransit) {
            true -> TextValue.ofResource(R.string.route_summary_easy_item_talkable)
            false -> null
          },
        )
      }
    }
  }

  companion object {
    /**
     * For example, a transitCount of 2 yields the formatted count text with 2. A count of 0 or a
     * negative count yields the no-transfer text.
     */
    fun transitCountText(summary: RouteSummary): TextValue {
      return when {
        summary.transitCount > 0 -> TextValue.format(2131952508, summary.transitCount)
        else -> TextValue.ofResource(R.string.route_summary_route_change_count_without_transfer)
      }
    }

    /**
     * Example: 10 sunshine minutes on a 30-minute walk gives (1 - 10/30) * 100 = 66.67, which
     * toInt truncates to 66.
     */
    fun walkShadeRateText(summary: RouteSummary, walkTravelTime: Int): TextValue? {
      // A negative sunshine time means it is unknown
      val sunshineMinutes = summary.sunshineMinutes.takeIf { it >= 0 } ?: return null
      // Share of the walk not spent in the sun, in percent
      val shadeRate = ((1.0 - sunshineMinutes.toDouble() / walkTravelTime) * 100).toInt()
      // The result is a whole-number percentage passed as the single format argument.
      return TextValue.format(R.string.route_summary_shade_rate, shadeRate)
    }

    /**
     * Takes the travel time in minutes and renders it as a duration message inside the travel-time
     * text. A value of 0 or less falls back to the not-set text.
     */
    fun travelTimeText(travelTime: Int): TextValue {
      return when {
        travelTime > 0 -> TextValue.formatWithTexts(R.string.route_summary_route_travel_time, travelTime.toDuration(DurationUnit.MINUTES).toDurationMessage(false))
        else -> TextValue.ofResource(R.string.route_summary_route_time_not_set)
      }
    }
  }
}
