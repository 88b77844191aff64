/*
 * Holds the state of the NorvoRio setting list, a list of sources plus a display mode in
 * uiStateFlow, which is filled from the use case's order-result stream and shrunk by its
 * insert-result stream. The UI reads that state through LiveData and receives one-off finish,
 * snackbar and dialog events through shared flows. Menu clicks switch between NORMAL and DELETE
 * mode, and the register button either asks for delete confirmation or finishes the screen.
 */
package com.lanretix.naviwalkplus.mypage.setting.norvorio

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.mypage.R
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.handlers.NavigationActionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.activity.ApiResult
import app.snackbar.SnackbarUiModel
import app.norvorio.CollectorWrapperFlow
import app.style.TextValue
import app.diagram3.ScreenPair
import viewmodel.uiScope

class NorvoRioSettingViewModel(
    val useCase: ScreenPair,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    val messageState = ErrorDialogViewModel()

    /**
     * Starts as LOADING with no items; only a successful order result moves it to NORMAL, so an
     * order error leaves the list empty and LOADING.
     */
    val uiStateFlow: MutableStateFlow<NorvoRioSettingUiState> =
        MutableStateFlow(
            NorvoRioSettingUiState(
                items = emptyList(),
                mode = NorvoRioSettingUiState.DisplayMode.LOADING,
            ),
        )
    @Suppress("UNCHECKED_CAST")
    val isLoading: LiveData<Boolean> = (CollectorWrapperFlow(uiStateFlow, 0) as Flow<Boolean>).asUiLiveData(uiScope())

    val uiState: LiveData<NorvoRioSettingUiState> = uiStateFlow.asUiLiveData(uiScope())
    /**
     * These flows have no replay or buffer: an event emitted while nothing collects is dropped,
     * and emit suspends until the current collectors take it.
     */
    private val _finishEvents = MutableSharedFlow<Unit>()
    val finishEventsFlow: SharedFlow<Unit> = _finishEvents.asSharedFlow()

    private val _snackbarEvents = MutableSharedFlow<SnackbarUiModel>()
    val snackbarEventsFlow: SharedFlow<SnackbarUiModel> = _snackbarEvents.asSharedFlow()

    private val _dialogEvents = MutableSharedFlow<DialogUiModel>()
    val dialogEventsFlow: SharedFlow<DialogUiModel> = _dialogEvents.asSharedFlow()

    init {
        // Both collectors run in viewModelScope and stop when the ViewModel is cleared, and each
        // success writes a whole new state object rather than mutating the old one.
        useCase.first().observeOrderResult().onEach { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    messageState.showLoading()
                    val items = result.data.toList()
                    // A fresh order result always resets the mode to NORMAL, even if the user was
                    // in DELETE mode.
                    uiStateFlow.value = NorvoRioSettingUiState(
                        items = items,
                        mode = NorvoRioSettingUiState.DisplayMode.NORMAL,
                    )
                }
                is ApiResult.ErrorResult -> {
                    messageState.showErrorDialog()
                }
            }
        }.launchIn(viewModelScope)

        // Only the first item equal to result.data is removed. If nothing matches, the list stays
        // the same but is still re-emitted.
        // The deleted source arrives on the use case's insert-result stream (the repository's delete flow).
        useCase.first().observeInsertResult().onEach { result ->
            messageState.showLoading()
            when (result) {
                is ApiResult.SuccessResult -> {
                    // 削除アイテムが無くなった場合はNORMALに戻す
                    val newItems = uiStateFlow.value.items.toMutableList().also {
                        it.remove(result.data)
                    }
                    val displayMode = if (newItems.isNotEmpty()) uiStateFlow.value.mode else {
                        NorvoRioSettingUiState.DisplayMode.NORMAL
                    }
                    uiStateFlow.value =
                        NorvoRioSettingUiState(
                            items = newItems,
                            mode = displayMode,
                        )
                }
                is ApiResult.ErrorResult -> {
                    // On failure the list and mode stay unchanged and only a snackbar is shown.
                    _snackbarEvents.emit(SnackbarUiModel(TextValue.ResourceText(R.string.delete_error)))
                }
            }
        }.launchIn(viewModelScope)
    }

    // The toolbar's delete item (shown outside delete mode) switches the list to delete mode; its
    // done item (shown only in delete mode) switches back.
    fun onMenuItemClick(itemId: Int) {
        // Any item id other than the one matched here, including unknown ids, sets NORMAL.
        val mode = if (itemId == 2131296318) NorvoRioSettingUiState.DisplayMode.DELETE else NorvoRioSettingUiState.DisplayMode.NORMAL
        // copy keeps the current items and changes only the mode.
        uiStateFlow.value = uiStateFlow.value.copy(mode = mode)
    }

    // Asks for delete confirmation, otherwise emits the finish event
    fun onClickRegisterButton(isDelete: Boolean) {
        // A coroutine is launched because emitting to the shared flows suspends.
        viewModelScope.launch {
            if (isDelete) {
                _dialogEvents.emit(
                    DialogUiModel(
                        messageText = TextValue.ResourceText(R.string.setting_registered_countdown_delete_confirm_message),
                        positiveButtonRes = R.string.delete,
                        positiveButtonAction = { NavigationActionHandler(this@NorvoRioSettingViewModel, 1)(it) },
                        negativeButtonRes = R.string.dialog_cancel,
                    ),
                )
            } else {
                _finishEvents.emit(Unit)
            }
        }
    }

    companion object
}
