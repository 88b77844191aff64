/*
 * Loads the operation information notification settings through DiagramUseCase and turns the use
 * case's streams into Compose UI state, a dialog state and one-shot events. observeEvents starts
 * in init and collects three streams. The status stream sets the screen state: a success becomes
 * Success, and an error becomes a LoadingState with a retry button. submit and updateDevice first
 * switch to DataRetainLoading, so the edited data stays on screen while the request runs. Alert
 * and error results go to ObserveEventsSuspend and ObserveEventsSnackbarSuspend.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.diagram3.ContentPair
import app.diagram3.DiagramUseCase
import app.notification.MinoToNotificationSetting
import app.notification.ui.NotificationStateCheckAction
import app.route.ui.ComposeDialogUiModel
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds the operation information notification settings shown by
 * [MinoToNotificationSettingFragment]: loads them, keeps the edits and sends them back.
 */
class MinoToNotificationSettingViewModel(
    contentPair: ContentPair,
) : ViewModel() {

    enum class OneTimeEvent {
        BACK_PAGE,
        REQUEST_NOTIFICATION_PERMISSION,
    }

    /**
     * Read once at construction; every fetch, submit and refresh of this view model goes to this
     * use case.
     */
    val diagramUseCase: DiagramUseCase = contentPair.first()

    @JvmField
    val toolbarUiModel = ToolbarUiModel(
        title = TextValue.ResourceText(R.string.minoto_notification_setting_title),
        navigationType = BackButtonKind.BACK,
    )

    /**
     * When true, a loaded Success state is fetched again (keeping its data) on the next fetch.
     */
    var shouldShowErrorDialog = false

    /**
     * Compose state, so that screens reading it recompose when it changes.
     */
    private val uiState = mutableStateOf<NotificationSettingUiState>(NotificationSettingUiState.InitialState)

    val dialogUiModel: MutableState<ComposeDialogUiModel?> = mutableStateOf(null)

    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    private val _events = MutableSharedFlow<OneTimeEvent>()
    val events: SharedFlow<OneTimeEvent> = _events.asSharedFlow()

    /**
     * Declared after all properties, so the collectors started here find _events, uiState and
     * dialogUiModel already set.
     */
    init {
        observeEvents()
    }

    fun getUiState(): NotificationSettingUiState = uiState.value

    fun updateUiState(state: NotificationSettingUiState) {
        uiState.value = state
    }

    fun updateDialog(dialog: ComposeDialogUiModel?) {
        dialogUiModel.value = dialog
    }

    fun emitEvent(event: OneTimeEvent) {
        // Launched so that callers without a coroutine can emit; the launch is cancelled if the
        // view model is cleared first.
        viewModelScope.launch { _events.emit(event) }
    }

    fun fetchSettings() {
        viewModelScope.launch {
            // The full name calls the package's top-level fetchSettings with this view model, not
            // this member, which would call itself.
            com.lanretix.naviwalkplus.diagram.minoto.notification.fetchSettings(this@MinoToNotificationSettingViewModel)
        }
    }

    /**
     * Sets (or clears, with null) the dialog and loads the settings again.
     */
    fun reload(dialog: ComposeDialogUiModel? = null) {
        // Called with no argument, as the retry button does, this removes any dialog shown.
        updateDialog(dialog)
        // The state is reset before fetchAll is launched, so the screen shows its initial state
        // until the status stream answers.
        updateUiState(NotificationSettingUiState.InitialState)
        viewModelScope.launch { diagramUseCase.fetchAll() }
    }

    fun onClickDone() {
        // The done button only hands this view model to NotificationStateCheckAction.
        NotificationStateCheckAction(this).invoke()
    }

    /**
     * Sends the edited settings; the result arrives through [observeEvents].
     */
    suspend fun submit(state: NotificationSettingUiState.Success) {
        // retainData carries the edited values, so they are still there if the request fails.
        updateUiState(NotificationSettingUiState.DataRetainLoading(retainData = state))
        diagramUseCase.submit(
            MinoToNotificationSetting(
                stations = state.myStationList,
                deliveryTimeframe = state.deliveryTimeframe,
                deliveryDate = state.deliveryDate,
                shouldConfirmTokenUpdate = state.shouldConfirmTokenUpdate,
                isEnabled = state.isEnableNotificationSetting,
            )
        )
    }

    /**
     * Registers this device's token again; the result arrives through [observeEvents].
     */
    suspend fun updateDevice(state: NotificationSettingUiState.Success) {
        updateUiState(NotificationSettingUiState.DataRetainLoading(retainData = state))
        // Reports nothing itself; the screen leaves DataRetainLoading only when the status stream
        // delivers.
        diagramUseCase.refresh()
    }

    @Suppress("UNCHECKED_CAST")
    private fun observeEvents() {
        diagramUseCase.observeStatus().onEach { result ->
            when (result) {
                is ApiResult.SuccessResult -> {
                    // The new Success is built only from the returned setting, so edits not in the
                    // answer are replaced.
                    val setting = result.data
                    updateUiState(
                        NotificationSettingUiState.Success(
                            isEnableNotificationSetting = setting.isEnabled,
                            myStationList = setting.stations,
                            deliveryDate = setting.deliveryDate,
                            deliveryTimeframe = setting.deliveryTimeframe,
                            shouldConfirmTokenUpdate = setting.shouldConfirmTokenUpdate,
                        )
                    )
                    // Reset on success, so a later fetch of the loaded state is not treated as
                    // following an error.
                    shouldShowErrorDialog = false
                }
                is ApiResult.ErrorResult -> {
                    // Set before the state changes, so anything reacting to the new state already
                    // sees the flag.
                    shouldShowErrorDialog = true
                    // The error replaces the whole state, including any retained data; its button
                    // runs reload with no dialog.
                    updateUiState(
                        NotificationSettingUiState.LoadingState(
                            message = TextValue.ResourceText(2131951864),
                            buttonClickAction = { reload() },
                        )
                    )
                }
            }
        }.launchIn(viewModelScope)
        // onEach gets these handler objects as suspend functions of ApiResult<Unit>; the casts are
        // unchecked, so a handler of another type fails only when the flow delivers.
        diagramUseCase.observeAlerts()
            .onEach(ObserveEventsSuspend(this, null) as suspend (ApiResult<Unit>) -> Unit)
            .launchIn(viewModelScope)
        diagramUseCase.observeErrors()
            .onEach(ObserveEventsSnackbarSuspend(this, null) as suspend (ApiResult<Unit>) -> Unit)
            .launchIn(viewModelScope)
    }
}
