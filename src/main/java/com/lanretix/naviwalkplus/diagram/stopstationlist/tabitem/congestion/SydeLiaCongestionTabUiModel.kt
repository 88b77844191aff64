/*
 * Holds the display state of a congestion tab: a list of per-station rows, the index the list
 * first scrolls to, and a bottom-navigation flag. Each row works out its alpha values, line
 * visibility and station icon from its raw fields when it is built. Each car entry maps a
 * congestion level to a color resource.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion

import androidx.annotation.ColorRes
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.CarCongestion
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import app.diagram.sydelia.StationIcon
import app.ui.image.DrawableValue
import java.time.LocalDateTime
import app.style.ColorValue
import transport.RouteNode
import com.lanretix.naviwalkplus.diagram.R

/**
 * [ViewModel] の状態を表す [SydeLiaCongestionTabUiModel] 型のオブジェクトです。
 */
data class SydeLiaCongestionTabUiModel(
    val items: List<CongestionItemUiModel>,
    val initialListTopIndex: Int,
    val withBottomNavigation: Boolean,
) {
    /**
     * One station row. Every derived property below is computed from the constructor arguments, so
     * a copy with changed inputs computes them again.
     */
    data class CongestionItemUiModel(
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
        val carCongestionItemUiModelList: List<CarCongestionItemUiModel>?,
        val carCongestionRecyclerViewForegroundDrawableRes: DrawableValue,
    ) {
        /**
         * This is true only when the list is non-null and holds at least one car, so null and
         * empty lists both give false. The view model's hasCongestion depends on this.
         */
        val hasCarCongestionItems = carCongestionItemUiModelList.isNullOrEmpty().not()

        val viewAlpha =
            if (shouldLightenView) {
                0.3f
            } else {
                1.0f
            }

        /**
         * Dims the row when both times are null, which is the same test that marks the station
         * icon as passing. One known time is enough for full opacity.
         */
        val noTimeAlpha =
            if ((arrivalTime == null) && (departureTime == null)) {
                0.3f
            } else {
                1.0f
            }

        val arrivalLineAlpha =
            if (shouldLightenArrivalLine) {
                0.3f
            } else {
                1.0f
            }

        val departureLineAlpha =
            if (shouldLightenDepartureLine) {
                0.3f
            } else {
                1.0f
            }

        /**
         * The departure color takes precedence over the arrival color. The default resource color
         * applies only when both are null. isPassing uses the same both-null test as noTimeAlpha.
         */
        val lineColors: StationIcon =
            StationIcon.create(
                isPassing = (arrivalTime == null) && (departureTime == null),
                numberingUrls = stationNumberingUrl,
                tintColor = departureLineColor ?: arrivalLineColor
                    ?: ColorValue.ResourceColor(R.color.station_icon_color_default_bg),
            )

        /**
         * The first row draws no arrival line and the last row draws no departure line, so a
         * single-item list draws neither.
         */
        val hasArrivalLine = !isFirst

        val hasDepartureLine = !isLast

        data class CarCongestionItemUiModel(
            val carCongestion: CarCongestion,
            val isFirstCar: Boolean,
        ) {
            /**
             * Maps the four known levels to color resources. Any other congestion type gives null,
             * so callers must handle a missing color.
             */
            @ColorRes
            val congestionColorRes: Int? =
                when (carCongestion.congestionType) {
                    CongestionType.LV1 -> R.color.busy_level_small
                    CongestionType.LV2 -> R.color.busy_level_normal
                    CongestionType.LV3 -> R.color.busy_level_big
                    CongestionType.LV4 -> R.color.busy_level_max
                    else -> null
                }
        }

        companion object
    }

    companion object
}
