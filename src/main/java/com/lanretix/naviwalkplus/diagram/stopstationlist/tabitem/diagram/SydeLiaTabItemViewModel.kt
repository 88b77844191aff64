/*
 * Builds the stop-station diagram tab's UI state once, when the view model is created, from the
 * injected input argument. The initial block picks the focus row, the row the list opens at and
 * the range of highlighted rows, then hands them to Processor. Processor turns each station, and
 * the buses running after it, into UI models. Stations outside the range are dimmed, and bus rows
 * get dimming and remaining-time rules based on where they sit relative to the focus.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.ViewModel
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.BusLocationItem
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaItem
import com.lanretix.naviwalkplus.domainmodel.transport.BusLocationCongestionType
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaTabItemInputArg
import congestion.congestionIconRes
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.ui.image.DrawableValue
import route.HasToNode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import sydelia.interpolateSydeLiaIndex
import app.style.ColorValue
import app.style.TextValue
import transport.SimpleNode
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class SydeLiaTabItemViewModel @AssistedInject constructor(
    @Assisted
    private val input: SydeLiaTabItemInputArg,
    analytics: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analytics {

    /**
     * Computed a single time at construction; no reference to the mutable flow is kept, so the
     * exposed state never changes afterwards.
     */
    val uiState = MutableStateFlow(
        value = run {
            // The list opens one row above the focus so the previous station stays visible, e.g.
            // focus 3 opens at row 2, while focus 0 opens at row 0.
            val currentValue = if (input.focusIndex > 0) (input.focusIndex - 1) else input.focusIndex
            val focusIndex = input.focusIndex
            // The `last` property of `indices`, not the `last()` call, so an empty item list gives
            // -1 instead of throwing.
            val lastSydeLiaIndex = input.items.indices.last
            // A ranged input limits the highlighted stations to those between the focus and its end station
            val (firstIndex, lastIndex) = if (input is HasToNode) {
                // The range starts at the focus and ends at whatever index interpolateSydeLiaIndex
                // derives for the input's destination node.
                focusIndex to interpolateSydeLiaIndex(focusIndex, input.items, input.toNode)
            } else {
                0 to lastSydeLiaIndex
            }
            Processor(
                focusIndex = focusIndex,
                firstSydeLiaIndex = firstIndex,
                lastSydeLiaIndex = lastIndex,
            ).create(
                stopStations = input.items,
                currentIndex = currentValue,
                needBottomNavigation = input.withBottomNavigation,
            )
        }
    ).asStateFlow()

    /**
     * Holds the focus row and the inclusive highlighted range [firstSydeLiaIndex,
     * lastSydeLiaIndex] shared by all mapping helpers below.
     */
    private class Processor(
        private val focusIndex: Int,
        private val firstSydeLiaIndex: Int,
        private val lastSydeLiaIndex: Int,
    ) {
        fun create(
            stopStations: List<SydeLiaItem>,
            currentIndex: Int,
            needBottomNavigation: Boolean,
        ) = SydeLiaDiagramTabUiModel(
            items = stopStations.createSydeLiaList(),
            initialListTopIndex = currentIndex,
            withBottomNavigation = needBottomNavigation,
        )

        // One UI model per station, in input order; index here is the station's position in the
        // full list.
        private fun List<SydeLiaItem>.createSydeLiaList(): List<SydeLiaDiagramTabUiModel.DiagramItemUiModel> = mapIndexed { index, item ->
            val isDimming = firstSydeLiaIndex > index || index > lastSydeLiaIndex
            val isLastSydeLia = index == lastSydeLiaIndex
            SydeLiaDiagramTabUiModel.DiagramItemUiModel(
                arrivalTime = item.arrivalTime,
                departureTime = item.departureTime,
                isFirst = (index == 0),
                isLast = (index == lastIndex),
                stationNumberingUrl = item.stationNumberingUrl?.filterNotNull(),
                shouldLightenView = isDimming,
                shouldLightenArrivalLine = firstSydeLiaIndex == index,
                shouldLightenDepartureLine = isLastSydeLia,
                node = SimpleNode(name = item.stationName, node = item.nodeId),
                backgroundColor = ColorValue.ResourceColor(
                    if (focusIndex == index) R.color.ds_station_diagram_item_route_station_text
                    else R.color.ds_color_text_main,
                ),
                stationName = item.stationName,
                arrivalLineColor = item.arrivalLineColor?.let { ColorValue.IntColor(color = it) },
                departureLineColor = item.departureLineColor?.let { ColorValue.IntColor(color = it) },
                congestionIcon = congestionIconRes(item.congestionType),
                busLocationUiModelList = item.busesBetweenNextStop?.createBuses(
                    isDimming = (isDimming || isLastSydeLia),
                    isBeforeFocus = (index < focusIndex),
                ) ?: emptyList(),
            )
        }

        // Maps each bus between this stop and the next into a row model; null fields in the source
        // stay null in the UI model.
        private fun Iterable<BusLocationItem>.createBuses(
            isDimming: Boolean,
            isBeforeFocus: Boolean,
        ) = map { busLocation ->
            BusLocationItemUiModel(
                destinationName = busLocation.destinationName?.let { TextValue.formatted(R.string.common_stop_station_item_destination_format, it) },
                remainingTime = busLocation.remainingMinutes?.takeIf { isBeforeFocus }?.let { TextValue.formatted(R.string.common_stop_station_item_time_format, it) },
                busCongestionIcon = busLocation.congestionType?.toUiModel(),
                congestionContentDescription = busLocation.congestionType?.toAccessibilityUiModel(),
                lineAlpha = (if (isDimming) 0.3f else 1f),
            )
        }

        // `when` without `else` over the enum must stay exhaustive, so a new congestion level will
        // not compile until it is mapped here and in the accessibility mapping below.
        private fun BusLocationCongestionType?.toUiModel(): DrawableValue.Resource? = when (this) {
            null -> null
            BusLocationCongestionType.LV1 -> DrawableValue.Resource(R.drawable.ai_indicators_20_congestion_level_1)
            BusLocationCongestionType.LV2 -> DrawableValue.Resource(R.drawable.ai_indicators_20_congestion_level_2)
            BusLocationCongestionType.LV3 -> DrawableValue.Resource(R.drawable.ai_indicators_20_congestion_level_3)
        }

        private fun BusLocationCongestionType?.toAccessibilityUiModel(): TextValue.ResourceText? = when (this) {
            null -> null
            BusLocationCongestionType.LV1 -> TextValue.ResourceText(R.string.accessibility_format_congestion_type_level_1)
            BusLocationCongestionType.LV2 -> TextValue.ResourceText(R.string.accessibility_format_congestion_type_level_2)
            BusLocationCongestionType.LV3 -> TextValue.ResourceText(R.string.accessibility_format_congestion_type_level_3)
        }
    }

    /**
     * The companion exposes this view model's assisted Factory keyed by the input argument type.
     */
    companion object : ViewModelFactoryProvider<Factory, SydeLiaTabItemInputArg>

    @AssistedFactory
    interface Factory : ParameterizedViewModelFactory<SydeLiaTabItemViewModel, SydeLiaTabItemInputArg>
}
