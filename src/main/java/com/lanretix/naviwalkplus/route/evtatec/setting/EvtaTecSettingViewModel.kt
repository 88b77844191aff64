/*
 * Builds the alarm setting screen for a route and turns user actions into one-shot events for the
 * screen. At construction, the route's points become rows. A point equal to the first section
 * becomes a departure alarm tied to the move after it. Each later non-through point reached by
 * train, express train, ferry, bus or airplane becomes an arrival alarm tied to the move before
 * it. The rows go into a Compose state, and collectors launched in viewModelScope then work on it
 * through uiState. Time and location alarm lists pushed into the two trigger flows are paired into
 * one SetAlarm event, and events leave through a single shared flow.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import transfer.alarm.DepartureKind
import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting
import app.usecase2.EvtaTecSettingUseCase
import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clock2.DateTimeProvider
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecAreaSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecSettingInputArg
import app.route.ui.ComposeDialogState
import app.route.ui.DialogUiModel
import kotlin.time.toJavaDuration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.ui.routemodel.LineIconUiModel
import app.display.colorRes
import app.display.labelRes
import app.notification2.NotificationSource
import app.snackbar.SnackbarUiModel
import app.activity.ApiResult
import app.activity.Placeholder
import app.transit.request.SydeLiaRequest
import app.diagram3.SydeLiaUseCase
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import evtatec.ui.EvtaTecSettingPoiUiModel
import evtatec.ui.InitSettingsCollector
import evtatec.ui.ObserveSavedSettingsCollector
import evtatec.ui.SydeLiaResultCollector
import kotlinx.coroutines.flow.filterIsInstance
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.route.R

/**
 * Context is a plain constructor parameter, not a property: it is used only during init to resolve
 * line colors and transport labels.
 */
class EvtaTecSettingViewModel(
    val dateProvider: DateTimeProvider,
    val evtaTecSettingUseCase: EvtaTecSettingUseCase,
    val sydeLiaUseCase: SydeLiaUseCase,
    private val analytics: AnalyticsTracker,
    val inputArg: EvtaTecSettingInputArg,
    context: Context
) : ViewModel(), AnimationEventListener {
    /**
     * Built once, independent of the route and of uiState.
     */
    val toolbarUiModel: ToolbarUiModel =
        ToolbarUiModel(title = TextValue.fromStringRes(R.string.alarm_complete_set_top_bar), navigationType = BackButtonKind.CLOSE)

    private val _uiState: MutableState<EvtaTecSettingUiModel>

    /**
     * With no replay and no buffer, an event emitted while the screen is not collecting is dropped
     * rather than queued.
     */
    private val eventChannel = MutableSharedFlow<Event>()
    val events = eventChannel.asSharedFlow()

    /**
     * No replay: a list emitted here before alarmFlagFlow starts collecting in init is lost.
     */
    val timeAlarmTrigger = MutableSharedFlow<List<TimeEvtaTecSetting>>()
    val locationAlarmTrigger = MutableSharedFlow<List<LocationEvtaTecSetting>>()
    /** Call tag of the stop-station fetches made for location alarms. */
    val locationCallback = Placeholder()
    /**
     * combine waits until both triggers have emitted at least once, then emits again when either
     * one does, pairing the new list with the latest from the other. Example: time list A then
     * location list B gives SetAlarm(A, B), and a later time list C gives SetAlarm(C, B).
     */
    private val alarmFlagFlow = combine(timeAlarmTrigger, locationAlarmTrigger) { timeTrigger, locationTrigger ->
        Event.SetAlarm(timeTrigger, locationTrigger)
    }

    init {
        // One timestamp serves every row and the state's currentTime, so all time checks made in
        // init agree.
        val now = dateProvider.now()
        // Only Point sections become rows; the Move sections are reached by index on either side
        // of each point.
        val moves = inputArg.sections.filterIsInstance<RouteSection.Point>()

        val uiModels = moves.mapNotNull { point -> // 最初の地点は出発アラーム、それ以外は到着アラームの設定とする
            if (point == inputArg.sections.first()) {
                // The section right after the start must be a Move; otherwise the start point
                // gives no row.
                val nextMove =
                    inputArg.sections.getOrNull(inputArg.sections.indexOf(point) + 1) as? RouteSection.Move
                        ?: return@mapNotNull null

                val sydeLiaInputArg = with(SydeLiaRequest) { nextMove.fromMove() }

                // A start point without a departure time gives no row.
                val fromPoint = point.fromTime ?: return@mapNotNull null
                val lineIconUiModel = LineIconUiModel(
                    nextMove.mobilityType,
                    nextMove.transport?.line?.lineLabel,
                    nextMove.color ?: context.getColor(nextMove.mobilityType.colorRes)
                )
                val transport =
                    nextMove.transport?.name ?: context.getString(nextMove.mobilityType.labelRes)

                EvtaTecSettingPoiUiModel(
                    poiName = point.name,
                    lineIconUiModel = lineIconUiModel,
                    transportName = transport,
                    basis = DepartureKind.DEPARTURE,
                    baseTime = fromPoint,
                    currentTime = now,
                    settingDuration = fromPoint.let { fromTime ->
                        if (fromTime.minus(
                                EvtaTecSettingUiModel.alarmInterval.toJavaDuration()
                            ).isAfter(now) && fromTime.isAfter(now)
                        ) EvtaTecSettingUiModel.alarmInterval else null
                    },
                    geofenceRadius = EvtaTecSettingUiModel.searchRadius,
                    sydeLiaRequest = sydeLiaInputArg
                )
            } else if (!point.isThrough) { // 経由情報点以外を想定
                // point.prevMove is read only for its mobility type; the row's details come from
                // the Move section just before the point.
                val transport = point.prevMove ?: return@mapNotNull null
                when (transport.mobilityType ?: return@mapNotNull null) {
                    MobilityType.TRAIN,
                    MobilityType.SUPER_EXPRESS_TRAIN,
                    MobilityType.FERRY,
                    MobilityType.BUS,
                    MobilityType.AIRPLANE -> {
                        val prevMove =
                            inputArg.sections.getOrNull(inputArg.sections.indexOf(point) - 1) as? RouteSection.Move
                                ?: return@mapNotNull null
                        // A move that yields no request gives no row.
                        val sydeLiaInputArg =
                            with(SydeLiaRequest) { prevMove.fromMove() } ?: return@mapNotNull null

                        val toPoint = prevMove.toTime ?: return@mapNotNull null
                        val lineIconUiModel = LineIconUiModel(
                            prevMove.mobilityType,
                            prevMove.transport?.line?.lineLabel,
                            prevMove.color ?: context.getColor(prevMove.mobilityType.colorRes)
                        )
                        val prevTransport = prevMove.transport?.name
                            ?: context.getString(prevMove.mobilityType.labelRes)

                        EvtaTecSettingPoiUiModel(
                            poiName = point.name,
                            lineIconUiModel = lineIconUiModel,
                            transportName = prevTransport,
                            basis = DepartureKind.ARRIVAL,
                            baseTime = toPoint,
                            currentTime = now,
                            settingDuration = EvtaTecSettingUiModel.alarmInterval,
                            geofenceRadius = EvtaTecSettingUiModel.searchRadius,
                            sydeLiaRequest = sydeLiaInputArg
                        )
                    }

                    // Walking, cycling and driving arrivals get no alarm row.
                    MobilityType.WALK,
                    MobilityType.BICYCLE,
                    MobilityType.CAR -> null
                }
            } else null
        }
        // Must be assigned before the collectors below start, since each reads it through
        // uiState.
        _uiState = mutableStateOf(
            EvtaTecSettingUiModel(
                poiList = uiModels,
                currentTime = now,
                shouldShowAlarmConfirmButton = false,
                loadingUiModel = ComposeDialogState.Hide
            )
        )

        // take(1) merges saved settings only once; later changes to the saved list do not reach
        // this screen. Only a successful read is merged.
        evtaTecSettingUseCase.observeAlarmsByRoute()
            .filterIsInstance<ApiResult.SuccessResult<Map<*, List<*>>>>()
            .take(1)
            .onEach { ObserveSavedSettingsCollector(this)(it) }
            .launchIn(viewModelScope)

        // Stop-station results of the location alarm fetches become location alarm settings.
        sydeLiaUseCase.observeSydeLiaListsResult(locationCallback)
            .onEach { SydeLiaResultCollector(this)(it) }
            .launchIn(viewModelScope)

        // Runs after _uiState is assigned, like the collectors above it.
        receiveTriggerFromService()

        // InitSettingsCollector is built with this view model and runs as its own coroutine;
        // onCompleteSetAlarm launches it again after saving.
        viewModelScope.launch(block = InitSettingsCollector(this))
    }

    /**
     * Once both the time and the location alarm settings have been built, they are sent as one
     * SetAlarm event.
     */
    private fun receiveTriggerFromService() {
        // launchIn ties the collection to viewModelScope, so it stops when the view model is
        // cleared.
        alarmFlagFlow.onEach { emitEvent(it) }.launchIn(viewModelScope)
    }

    /**
     * Both reads and writes go through the Compose state, so assigning a new model here is what
     * makes the screen recompose.
     */
    var uiState: EvtaTecSettingUiModel
        get() = _uiState.value
        set(uiModel) {
            _uiState.value = uiModel
        }

    /**
     * Each listener callback below forwards its arguments unchanged to the tracker.
     */
    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        analytics.onRouteChanged(trackerType, event = event)
    }

    override fun onResult(analyticsEvent: AnalyticsEvent) {
        analytics.onResult(analyticsEvent = analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        analytics.onResultDetail(screen)
    }

    override fun onError(userId: String) {
        analytics.onError(userId = userId)
    }

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        analytics.onPlacePicked(analyticsUserProfile = analyticsUserProfile)
    }

    /**
     * Launches instead of suspending, so callers need no coroutine; each call is its own
     * coroutine, and the event is lost when nobody is collecting.
     */
    fun emitEvent(event: Event) {
        viewModelScope.launch { eventChannel.emit(event) }
    }

    /**
     * Only the positive button gets an action here: it pops the back stack; the negative button
     * has none set.
     */
    fun showCloseDialog() {
        val dialogUiModel = DialogUiModel(
            messageText = TextValue.fromStringRes(R.string.alarm_location_set_total_cancel_title),
            positiveButtonRes = R.string.alarm_location_set_back_to_search,
            positiveButtonAction = { emitEvent(Event.PopBackStack) },
            negativeButtonRes = R.string.alarm_location_set_total_cancel
        )
        emitEvent(Event.ShowDialog(dialogUiModel))
    }

    // notifications are off for the alarm: offer the app's notification settings
    fun onNotificationDisabled() {
        // The positive button asks the screen to open the settings through OpenSetting.
        val dialogUiModel = DialogUiModel(
            messageText = TextValue.fromStringRes(R.string.navi_notification_enabled_confirm_message),
            positiveButtonRes = R.string.navi_notification_enabled_confirm_positive_button,
            positiveButtonAction = { emitEvent(Event.OpenSetting) },
            negativeButtonRes = R.string.navi_notification_enabled_confirm_negative_button
        )
        emitEvent(Event.ShowDialog(dialogUiModel))
    }

    /**
     * One-shot commands for the screen, delivered through events.
     */
    sealed interface Event {
        data class ToAlarmAreaSetting(val inputArg: EvtaTecAreaSettingInputArg) : Event
        data class ShowDialog(val dialogUiModel: DialogUiModel) : Event
        data class ShowSnackbar(val uiModel: SnackbarUiModel) : Event
        /**
         * Carries the time and location lists paired by alarmFlagFlow.
         */
        data class SetAlarm(
            val timeAlarmSettingList: List<TimeEvtaTecSetting>,
            val locationAlarmSettingList: List<LocationEvtaTecSetting>
        ) : Event

        data object OpenSetting : Event
        data object ShowLocationSetting : Event
        data object OpenBackgroundLocationSetting : Event
        data object OpenExactAlarmSetting : Event
        data object PopBackStack : Event
        data class ShowNotification(val notificationSource: NotificationSource) : Event
    }

    companion object :
        ViewModelFactoryProvider<EvtaTecSettingViewModelType, EvtaTecSettingInputArg>

    interface EvtaTecSettingViewModelType :
        ParameterizedViewModelFactory<EvtaTecSettingViewModel, EvtaTecSettingInputArg>
}
