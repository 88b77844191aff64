/*
 * Loads a station list for the route in the input argument, picks the matching get-off station and
 * the station before it, and exposes them as a screen state for a Compose screen. Result
 * collection is started in init before the fetch, and both run in viewModelScope, so they stop
 * when the ViewModel is cleared. Screen states map to dialog states, and one-shot navigation
 * events travel through a separate shared flow.
 */
package com.lanretix.naviwalkplus.route.evtatec.areasetting

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.activity.Placeholder
import app.map.presenter.ItemPair
import app.geo.SharedHelpers
import app.route.ui.ComposeDialogState
import result.TransferAlarmSettingResult
import app.diagram3.SydeLiaUseCase
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.evtatec.ui.EvtaTecAreaSettingUiModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecAreaSettingInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Analytics calls are delegated to the injected tracker through the AnimationEventListener
 * interface.
 */
@Suppress("kotlin:S6397")
class EvtaTecAreaSettingViewModel(
    val embeddableMapUseCase: ItemPair,
    val input: EvtaTecAreaSettingInputArg,
    val sydeLiaUseCase: SydeLiaUseCase,
    analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analytics {

    interface EvtaTecAreaSettingViewModelSpec :
        ParameterizedViewModelFactory<EvtaTecAreaSettingViewModel, EvtaTecAreaSettingInputArg>

    @Suppress("kotlin:S6397")
    companion object : ViewModelFactoryProvider<EvtaTecAreaSettingViewModelSpec, EvtaTecAreaSettingInputArg>

    /**
     * One-shot navigation events for the screen; BackWithResult carries a
     * TransferAlarmSettingResult back to the caller.
     */
    sealed interface Event {
        data object Back : Event
        data class BackWithResult(val resultValue: TransferAlarmSettingResult) : Event
    }

    /**
     * Each state maps to the dialog overlay: Loading shows a loading dialog, SuccessState hides
     * any dialog, and Error shows the common error message.
     */
    sealed interface ScreenUiState {
        fun toUiModel(): ComposeDialogState

        data object Loading : ScreenUiState {
            override fun toUiModel(): ComposeDialogState {
                return ComposeDialogState.Loading
            }
        }

        data class SuccessState(val uiModel: EvtaTecAreaSettingUiModel) : ScreenUiState {
            override fun toUiModel(): ComposeDialogState {
                return ComposeDialogState.Hide
            }
        }

        data object Error : ScreenUiState {
            override fun toUiModel(): ComposeDialogState {
                return ComposeDialogState.MessageDialog(message = TextValue.ofStringRes(R.string.common_error_dialog_message))
            }
        }
    }

    //region Toolbar
    val topBar: ToolbarUiModel = ToolbarUiModel(TextValue.ofStringRes(R.string.route_guide_transfer_area_title), BackButtonKind.BACK)
    //endregion

    //region UiState
    val uiState = MutableStateFlow<ScreenUiState>(ScreenUiState.Loading)
    /**
     * This is a read-only view for observers, although uiState itself stays public and mutable.
     */
    val uiStateFlow = uiState.asStateFlow()
    //endregion

    //region Event
    private val _events = MutableSharedFlow<Event>()
    /**
     * There is no replay or buffer, so an event emitted while nothing is collecting is lost.
     */
    val eventFlow = _events.asSharedFlow()

    /**
     * Launches a coroutine so that callers outside a coroutine can emit, since emit suspends until
     * the collectors receive the event.
     */
    fun emitEvent(event: Event) {
        viewModelScope.launch {
            _events.emit(event)
        }
    }
    //endregion

    val sydeLiaObserver = Placeholder()

    /**
     * Collection of results is started before the request, so the response sent for
     * sydeLiaObserver has a collector.
     */
    init {
        sydeLiaUseCase
            .observeSydeLiaListResult(sydeLiaObserver)
            .onEach {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        // Only stations with an arrival or departure time are kept, so index
                        // lookups below count timed stops only.
                        it.data.sydeLiaResult.items
                            .filter { station -> station.arrivalTime != null || station.departureTime != null }
                            .let { stationList ->
                                val targetStationIdx = stationList.indexOfFirst { station -> station.nodeId == input.sydeLiaRequest.toNode?.node }
                                // If the destination node is not in the list, the state stays at
                                // whatever it was before, such as Loading, and no error is shown.
                                if (targetStationIdx == -1) return@onEach
                                val getOffStationResponse = stationList.getOrNull(targetStationIdx) ?: return@onEach
                                // The get-off station needs a predecessor, so a match at index 0
                                // makes getOrNull(-1) return null and the result is ignored.
                                val oneStationBeforeResponse = stationList.getOrNull(targetStationIdx - 1) ?: return@onEach
                                val getOffStationModel = SharedHelpers.toSydeLiaModel(getOffStationResponse) ?: return@onEach
                                // The previous station is dropped when it is the boarding station of the request
                                val oneStationBeforeModel =
                                    SharedHelpers.toSydeLiaModel(oneStationBeforeResponse)?.takeIf { model -> model.nodeId != input.sydeLiaRequest.targetNodeId }
                                // The radius is matched by exact distance equality, and any value
                                // that matches no entry falls back to SMALL.
                                val radiusType: RadiusType = RadiusType.entries.find { radiusType -> radiusType.distance == input.geofenceRadius } ?: RadiusType.SMALL
                                val uiModel = EvtaTecAreaSettingUiModel(getOffStationModel, oneStationBeforeModel, input.lineIconUiModel, radiusType)
                                // Because StateFlow ignores values equal to the current one, an
                                // identical result does not notify observers again.
                                uiState.emit(ScreenUiState.SuccessState(uiModel))
                            }
                    }

                    is ApiResult.ErrorResult -> {
                        uiState.emit(ScreenUiState.Error)
                    }
                }
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // The fetch is sent with the same observer that the collector above subscribed with,
            // so its response reaches that collector.
            sydeLiaUseCase.fetchSydeLiaList(input.sydeLiaRequest, false, sydeLiaObserver)
        }
    }
}
