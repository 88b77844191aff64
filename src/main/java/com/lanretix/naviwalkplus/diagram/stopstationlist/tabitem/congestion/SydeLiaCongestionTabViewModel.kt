/*
 * Builds the congestion tab's state once from its input argument. Each input item becomes a
 * station row whose dimming, background color and card foreground depend on its position relative
 * to the focus index and, when the input has a to-node, an end index. The model goes into a state
 * flow that gets no new value after init. A LiveData derived from that flow reports whether any
 * row has car congestion data, and the companion factory provider supplies the parameterized
 * factory.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaTabItemInputArg
import app.ui.image.DrawableValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import app.nav.asUiLiveData
import route.HasToNode
import sydelia.interpolateSydeLiaIndex
import app.style.ColorValue
import transport.SimpleNode
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.diagram.R

/**
 * 停車駅リスト画面の混雑率タブの表示を管理する ViewModel です。
 */
class SydeLiaCongestionTabViewModel(
    private val input: SydeLiaTabItemInputArg,
) : ViewModel() {
    /**
     * [SydeLiaCongestionTabViewModel] を生成するための ViewModelFactory です。
     */
    interface Factory : ParameterizedViewModelFactory<SydeLiaCongestionTabViewModel, SydeLiaTabItemInputArg>

    companion object : ViewModelFactoryProvider<Factory, SydeLiaTabItemInputArg>

    /**
     * 画面の表示を更新するための flow です。
     */
    val uiModel: StateFlow<SydeLiaCongestionTabUiModel>

    val hasCongestion: LiveData<Boolean>

    init {
        /**
         * lastIndex is -1 for an empty item list, so no row then matches isLast.
         */
        val lastPosition = input.items.lastIndex

        /**
         * Scrolls one row above the focused item. For example, focusIndex 5 gives top index 4,
         * while 0 stays 0 so the index never goes negative.
         */
        val initialListTopIndex =
            if (input.focusIndex > 0) {
                input.focusIndex - 1
            } else {
                input.focusIndex
            }

        val itemFocusIndex: Int = input.focusIndex

        /**
         * Without a to-node the range runs from 0 to the last item, so no row is dimmed. The only
         * dimmed lines then fall on the first arrival line and the last departure line, which are
         * not drawn.
         */
        val beforeItemFocusIndex: Int = if (input is HasToNode) input.focusIndex else 0

        /**
         * With a to-node, the end index comes from interpolateSydeLiaIndex given the focus index,
         * the items and the to-node. Rows after it are dimmed, and its own departure line is
         * lightened.
         */
        val afterItemFocusIndex: Int =
            if (input is HasToNode) {
                interpolateSydeLiaIndex(input.focusIndex, input.items, input.toNode)
            } else {
                lastPosition
            }

        /**
         * Rows from beforeItemFocusIndex to afterItemFocusIndex inclusive stay fully visible. For
         * example, with begin 2 and end 5, rows 0, 1 and 6 onward are dimmed, row 2 gets a light
         * arrival line and row 5 a light departure line. Within each row, isFirstCar is true only
         * for the car at index 0.
         */
        val cardItemList =
            input.items.mapIndexed { position, sydeLiaItem ->
                SydeLiaCongestionTabUiModel.CongestionItemUiModel(
                    shouldLightenView = position < beforeItemFocusIndex || position > afterItemFocusIndex,
                    shouldLightenArrivalLine = position == beforeItemFocusIndex,
                    shouldLightenDepartureLine = position == afterItemFocusIndex,
                    node = SimpleNode(sydeLiaItem.stationName, sydeLiaItem.nodeId),
                    backgroundColor =
                        ColorValue.ResourceColor(
                            when (position) {
                                // Only the focused row gets the tinted background. It is compared
                                // against focusIndex, not the begin index, though the two are
                                // equal when a to-node exists.
                                itemFocusIndex -> {
                                    R.color.fafcff
                                }

                                else -> {
                                    R.color.white
                                }
                            },
                        ),
                    stationName = sydeLiaItem.stationName,
                    arrivalLineColor = sydeLiaItem.arrivalLineColor?.let { ColorValue.IntColor(it) },
                    departureLineColor = sydeLiaItem.departureLineColor?.let { ColorValue.IntColor(it) },
                    isFirst = position == 0,
                    isLast = position == lastPosition,
                    carCongestionItemUiModelList =
                        sydeLiaItem
                            .carCongestions
                            ?.mapIndexed { carNumber, carCongestion ->
                                SydeLiaCongestionTabUiModel.CongestionItemUiModel.CarCongestionItemUiModel(
                                    carCongestion = carCongestion,
                                    isFirstCar = carNumber == 0,
                                )
                            },
                    arrivalTime = sydeLiaItem.arrivalTime,
                    departureTime = sydeLiaItem.departureTime,
                    stationNumberingUrl = sydeLiaItem.stationNumberingUrl?.filterNotNull(),
                    carCongestionRecyclerViewForegroundDrawableRes =
                        when (position) {
                            // The focused row uses the ripple drawable without an outline, and
                            // every other row uses the outlined one. The chosen id is then wrapped
                            // as a drawable resource value.
                            itemFocusIndex -> {
                                R
                                    .drawable
                                    .bg_card_ripple_without_outline
                            }

                            else -> {
                                R
                                    .drawable
                                    .bg_card_ripple
                            }
                        }.let(DrawableValue::Resource),
                )
            }

        /**
         * Only the read-only view of this local flow leaves init, so the state stays fixed after
         * construction.
         */
        val mutableUiModel =
            MutableStateFlow(
                SydeLiaCongestionTabUiModel(
                    items = cardItemList,
                    initialListTopIndex = initialListTopIndex,
                    withBottomNavigation = input.withBottomNavigation,
                ),
            )

        uiModel = mutableUiModel.asStateFlow()

        /**
         * This is mapped from the flow and turned into LiveData in viewModelScope. It is true when
         * at least one row has a non-empty car list.
         */
        hasCongestion =
            mutableUiModel
                .map { state -> state.items.any { item -> item.hasCarCongestionItems } }
                .asUiLiveData(viewModelScope)
    }
}
