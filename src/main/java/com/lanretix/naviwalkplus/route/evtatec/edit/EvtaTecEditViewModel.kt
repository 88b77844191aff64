/*
 * Holds the edit screen's state and its one-shot events. On creation it starts two flow collectors
 * in viewModelScope, both from primary(): one for alarms per route and one for update results. It
 * then launches DeleteOldSettingCoroutine and loadSetting in separate coroutines, so the order in
 * which they finish is not fixed. Screen state lives in a Compose MutableState that starts at
 * Loading and is replaced only through setState. Events go through a shared flow with no replay,
 * so any event emitted while nothing collects is dropped.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clock2.DateTimeProvider
import app.snackbar.SnackbarUiModel
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.ui.components.AppColors
import app.usecase2.GuidanceFlowPair
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import route.evtatec.DeleteOldSettingCoroutine
import transfer.alarm.EvtaTecSetting
import com.lanretix.naviwalkplus.route.R

class EvtaTecEditViewModel(
    val evtaTecSettingUseCase: GuidanceFlowPair,
    val dateProvider: DateTimeProvider
) : ViewModel() {

    val closeButton = ToolbarUiModel(
        title = TextValue.fromResource(R.string.transfer_alarm_list_title),
        navigationType = BackButtonKind.CLOSE
    )

    val uiState: MutableState<EvtaTecEditState> = mutableStateOf(EvtaTecEditState.Loading)

    private val mutableEvents: MutableSharedFlow<EvtaTecEditEvent> = MutableSharedFlow()
    val events: SharedFlow<EvtaTecEditEvent> = mutableEvents.asSharedFlow()

    init {
        // Each collector receives this view model and null, and is cast to a function over Any?
        // before onEach. Both collections end when viewModelScope is cancelled.
        evtaTecSettingUseCase.primary().observeAlarmsByRoute()
            .onEach(ObserveEventsCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
        // 更新結果
        evtaTecSettingUseCase.primary().observeUpdateResult()
            .onEach(EmitSearchResultsAction(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)

        viewModelScope.launch(block = DeleteOldSettingCoroutine(this))

        viewModelScope.launch { loadSetting() }
    }

    /**
     * Puts the screen back into Loading before deleteAllAlarms (which fetches the alarms grouped
     * by route) runs; the error state's retry runs it again.
     */
    suspend fun loadSetting() {
        setState(EvtaTecEditState.Loading)
        evtaTecSettingUseCase.secondary().deleteAllAlarms()
    }

    fun emitEvent(event: EvtaTecEditEvent) {
        // emit suspends while a collector is still handling an earlier value, so it runs in its
        // own coroutine and emitEvent returns to the caller at once.
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    fun setState(state: EvtaTecEditState) {
        uiState.value = state
    }

    companion object {
        /**
         * This value is computed once, when the companion is first used, by converting
         * AppColors.accent to a packed ARGB Int.
         */
        val accentColorArgb: Int = AppColors.accent.toArgb()
    }

    sealed interface EvtaTecEditEvent {

        data class CancelEvtaTec(
            val alarmSettingList: List<EvtaTecSetting>
        ) : EvtaTecEditEvent

        data object CancelEvtaTecSettingNotification : EvtaTecEditEvent

        data object PopBackStack : EvtaTecEditEvent

        data class ShowRouteDetail(
            val specifyRouteDetailArg: RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg
        ) : EvtaTecEditEvent

        data class ShowSlideRouteDetail(
            val specifyRouteDetailArg: SlideRouteSearchInputArg.SpecifyRouteDetailSlideRouteSearchInputArg
        ) : EvtaTecEditEvent

        data class ShowSnackbar(
            val uiModel: SnackbarUiModel
        ) : EvtaTecEditEvent
    }
}
