/*
 * Turns the screen input into one list row per line and exposes the rows as a state flow, plus a
 * shared flow of click events. Rows are built once in init from each line's first station and its
 * information list. A row gets a click action only when its information passes MinoToChecker;
 * clicking then emits that row's LineOperation on clickEvents.
 */
package com.lanretix.naviwalkplus.diagram.minoto

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToListInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lineoperation.LineOperationItemUiModel
import app.display.MinoToChecker
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

/**
 * 運行情報一覧の ViewModel.
 *
 * @param input 画面への入力データ
 */
class MinoToListViewModel(
    private val input: MinoToListInputArg
) : ViewModel() {

    /**
     * Filled only in init; nothing shown here updates it afterwards.
     */
    private val mutableUiState: MutableStateFlow<List<LineOperationItemUiModel>> =
        MutableStateFlow(emptyList())

    /** 画面の表示要素. */
    val uiState = mutableUiState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an emit with no active collector is dropped, and
     * emit suspends until every current collector has taken the value.
     */
    val clickEventChannel: MutableSharedFlow<LineOperation> = MutableSharedFlow()

    /** 各アイテムのクリックイベント. LineOperation には路線情報と、対応する運行情報リストが含まれる。 */
    val clickEvents = clickEventChannel.asSharedFlow()

    init {
        // 画面の表示要素を更新
        mutableUiState.update {
            input.lineInformationList.mapNotNull { lineWithInfoList ->
                val station = lineWithInfoList.myStationList.first()
                // A station without a railId yields no Line, and return@mapNotNull drops the whole
                // row. For example, three entries where one lacks railId give two rows.
                val line = station.railId?.let { lineId ->
                    Line(
                        lineId,
                        station.railName,
                        lineLabelTypes = station.lineLabelList?.filterNotNull(),
                        mobilityType = station.type,
                        lineColor = station.railColor,
                        stationNumberingUrls = station.stationNumberingUrl?.filterNotNull()
                    )
                } ?: return@mapNotNull null

                // Copied so LineOperation and the UI model get an ArrayList regardless of the list
                // type in the input.
                val informationList: ArrayList<MinoTo> =
                    ArrayList(lineWithInfoList.informationList)
                val lineOperation = LineOperation(line, informationList)
                // A null action leaves the row without a click target when the information is not
                // valid.
                val clickAction: (() -> Unit)? = if (MinoToChecker.isValidOperation(informationList)) {
                    {
                        // Launched in viewModelScope because emit suspends; the launch is
                        // cancelled once the ViewModel is cleared.
                        viewModelScope.launch { clickEventChannel.emit(lineOperation) }
                    }
                } else {
                    null
                }
                LineOperationItemUiModel.create(
                    lineWithInfoList.myStationList,
                    informationList,
                    clickAction
                )
            }
        }
    }

    interface ViewModelAssistedFactory :
        ParameterizedViewModelFactory<MinoToListViewModel, MinoToListInputArg>

    companion object :
        ViewModelFactoryProvider<ViewModelAssistedFactory, MinoToListInputArg>
}
