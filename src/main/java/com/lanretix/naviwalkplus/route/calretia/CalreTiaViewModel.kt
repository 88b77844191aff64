/*
 * Holds the state of the route search input screen: the departure, via and arrival points, the
 * time condition, unused sections, the search method and the pickup-route flag. Most of these are
 * LiveData backed by SavedStateHandle, so they are restored after the process is recreated. The
 * init block collects use case flows into StateFlow or LiveData fields in viewModelScope, loads
 * the stored POI input without notification and reads the stored search method. executeRouteSearch
 * saves the input and method, then either starts searchRoute or first asks for a fare type.
 * One-shot navigation and dialog requests leave through eventFlow as CalreTiaEvent values.
 */
package com.lanretix.naviwalkplus.route.calretia

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import app.clock2.DateTimeProvider
import app.nav.asUiLiveData
import app.calretia.FareTypeChangeHandler
import app.calretia.PickupRouteLabelMapper
import app.calretia.observePickupRouteEvents
import app.route.labels.toLabel
import app.route.ui.DialogUiModel
import app.route.ui.DialogWithRadioListUiModel
import app.route4.InductionFunction
import app.routehistory.RouteHistory
import app.usecase.RouteSource
import app.usecase.TwinSource
import app.usecase.appinfo.DualPanelProvider
import app.usecase2.EventFlowPair
import app.usecase2.GuidanceFlowPair
import app.usecase2.SearchFlowPair
import app.usecase2.UseCaseFlowPair
import elmelix.data.ElmeLixUseCase
import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.domainmodel.route.TimeCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import livedata.requireLiveValue
import app.uistate.UiStateUseCase
import app.routesummary.SectionNameSelector
import app.style.TextValue
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import viewmodel.liveDataScope

/**
 * AnimationEventListener is implemented by forwarding every member to analyticsTracker.
 * savedStateHandle, evtaTecSettingUseCase and analyticsTracker are not properties; they are used
 * only in initializers and in that delegation.
 */
@Suppress("LongParameterList")
class CalreTiaViewModel(
    savedStateHandle: SavedStateHandle,
    internal val routeSearchConditionUseCase: UseCaseFlowPair,
    val routeHistoryUseCase: RouteSource,
    private val valdeVanUseCase: EventFlowPair,
    val memberStateUseCase: TwinSource,
    internal val dateProvider: DateTimeProvider,
    private val routeSearchUseCase: SearchFlowPair,
    internal val appDataUseCase: DualPanelProvider,
    internal val elmeLixUseCase: ElmeLixUseCase,
    val uiStateUseCase: UiStateUseCase,
    evtaTecSettingUseCase: GuidanceFlowPair,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * This is a getter, so getUseCaseFlow() is called again on every access rather than cached.
     */
    internal val routeSearchRepository get() = routeSearchConditionUseCase.getUseCaseFlow()

    /**
     * Filled by the history observer in init; a result without data is stored as an empty list
     * rather than left unchanged.
     */
    val poiInputFlow: MutableStateFlow<List<RouteHistory>> = MutableStateFlow(emptyList())

    /**
     * Starts true, and init then sets it to whether the bookmark list is non-empty. The type
     * allows null, but nothing in this class assigns null.
     */
    val isReadyFlow: MutableStateFlow<Boolean?> = MutableStateFlow(true)
    val routeSearchPoiFlow: MutableStateFlow<List<ElmeLix>> = MutableStateFlow(emptyList())
    /**
     * Read-only UI view of routeSearchPoiFlow, which init fills from the appeal frame observer and
     * sets to empty when a result carries no data.
     */
    val appealFrames: LiveData<List<ElmeLix>> = routeSearchPoiFlow.asUiLiveData(liveDataScope())

    /**
     * Takes the saved-state value if present, otherwise DEFAULT_POI_INPUT_VALUE. Once the stored
     * input loads in init, it replaces either of these with shouldNotify false.
     */
    val poiInputLiveData: MutableLiveData<NaviPoiInput> =
        savedStateHandle.getLiveData(KEY_SAVED_STATE_POI_INPUT, DEFAULT_POI_INPUT_VALUE)

    /**
     * Emits a copy of the input paired with its flag, so observers can tell user selections (true,
     * from onPoiSelected) from the initial load in init (false).
     */
    val poiInputWithNotify: LiveData<Pair<RouteSearchPoiInput, Boolean>> =
        poiInputLiveData.map {
            val input = requireNotNull(it.poiInput)
            val newPoiInput = input.copy()
            newPoiInput to it.shouldNotify
        }

    /**
     * With the default input the departure is CurrentLocation, so this reads true until the
     * departure becomes RoutePoi.Empty.
     */
    val isDepartureSet: LiveData<Boolean> =
        poiInputLiveData.map { poiInput ->
            requireNotNull(poiInput.poiInput).departure != RoutePoi.Empty
        }

    /**
     * Saved-state backed; when nothing is saved the default is departure-based at the current
     * time.
     */
    val timeConditionLiveData: MutableLiveData<TimeCondition> =
        savedStateHandle.getLiveData(KEY_SAVED_STATE_TIME_CONDITION, DEFAULT_TIME_CONDITION)

    val timeConditionData: LiveData<TimeCondition> = timeConditionLiveData

    /**
     * Null until saved state supplies a list or the condition flow collected in init first emits;
     * every later emission overwrites it.
     */
    internal val unUseSectionsLiveData: MutableLiveData<List<RouteUnUseSection>?> =
        savedStateHandle.getLiveData(KEY_SAVED_STATE_UN_USE_SECTION_LIST, null)

    /**
     * Joins section names with the default ", " separator, using SectionNameSelector as the
     * transform, so two sections give "A, B". A null list stays null instead of becoming text.
     */
    val unUseSectionText: LiveData<String?> = unUseSectionsLiveData.map { list ->
        list?.let { it.joinToString(transform = SectionNameSelector) }
    }

    /**
     * False for both null and empty lists, so observers need no null check of their own.
     */
    val hasUnUseSection: LiveData<Boolean> =
        unUseSectionsLiveData.map { it != null && it.isNotEmpty() }

    /**
     * Has no value until the repository's loading flow first emits in init; it then mirrors every
     * emission.
     */
    val isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val loadingState: LiveData<Boolean> = isLoadingLiveData

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped. With
     * collectors present, emit suspends until each of them has received it.
     */
    private val eventFlow = MutableSharedFlow<CalreTiaEvent>()
    val eventFlowReadOnly: SharedFlow<CalreTiaEvent> = eventFlow

    /**
     * Null until saved state or init supplies a method; onShowPoiSearch does nothing while it is
     * null.
     */
    val routeSearchMethodLiveData: MutableLiveData<RouteSearchMethod?> =
        savedStateHandle.getLiveData(KEY_SAVED_STATE_ROUTE_SEARCH_METHOD, null)

    val routeSearchMethodData: LiveData<RouteSearchMethod?> = routeSearchMethodLiveData

    /**
     * Converts the alarm-availability stream to UI LiveData in liveDataScope.
     */
    val isEvtaTecOn: LiveData<Boolean> = evtaTecSettingUseCase.primary()
        .existsAvailableAlarmStream()
        .asUiLiveData(liveDataScope())

    @JvmField
    internal val isShowPickupRouteLiveData: MutableLiveData<Boolean?> =
        savedStateHandle.getLiveData(KEY_SAVED_STATE_IS_SHOW_PICKUP_ROUTE, false)
    val isShowPickupRouteData: LiveData<Boolean?> = isShowPickupRouteLiveData

    /**
     * Pickup route type of the stored search condition; null until the condition has been read.
     */
    val pickupRouteType: MutableStateFlow<PickupRouteType?> = MutableStateFlow(null)

    /**
     * Label of the current pickup route type for the pickup row.
     */
    val pickupRouteLabel: LiveData<TextValue> =
        flow { pickupRouteType.filterNotNull().collect(PickupRouteLabelMapper(this)) }.asUiLiveData(liveDataScope())

    /**
     * True while the screen was opened from the map tab, which shows the way back to the map.
     */
    val isFromMap: MutableLiveData<Boolean> = MutableLiveData(false)

    private val selectedPoiFlow: MutableStateFlow<RoutePoi?> = MutableStateFlow(null)
    /**
     * Null from selectedPoiFlow maps to UiState.Empty, and so does a POI whose toTextUiState()
     * returns null; any other POI becomes UiState.Success.
     */
    val poiUiStateLiveData = selectedPoiFlow
        .map { poi ->
            poi?.toTextUiState()?.let { uiState ->
                UiState.Success(uiState)
            } ?: UiState.Empty()
        }.asUiLiveData(liveDataScope())

    /**
     * Every collector and job here runs in viewModelScope and ends when the view model is cleared.
     * They run concurrently, so the order in which they first deliver values is not fixed.
     */
    init {
        routeHistoryUseCase.getRecentSource().observeHistory()
            .onEach { result -> poiInputFlow.value = result.dataOrNull.orEmpty() }
            .launchIn(viewModelScope)
        valdeVanUseCase.getEventFlow().getBookmarks()
            .onEach { bookmarks -> isReadyFlow.value = bookmarks.isNotEmpty() }
            .launchIn(viewModelScope)
        elmeLixUseCase.reader().observeAppealFrames()
            .onEach { result -> routeSearchPoiFlow.value = result.dataOrNull.orEmpty() }
            .launchIn(viewModelScope)
        viewModelScope.launch {
            // collect never returns while the flow is active, so this coroutine is separate from
            // the other init jobs.
            routeSearchUseCase.getConditionFlow().getRouteSearchRepository().getLoadingFlow().collect { isLoading ->
                isLoadingLiveData.value = isLoading
            }
        }
        routeSearchConditionUseCase.getUseCaseFlow().getConditionFlow()
            .onEach { condition -> unUseSectionsLiveData.value = condition.unUseSectionList }
            .launchIn(viewModelScope)
        // Runs once and publishes with shouldNotify false, marking the value as a restore rather
        // than a user choice; it replaces any input already taken from saved state.
        viewModelScope.launch {
            routeSearchConditionUseCase.getUseCaseStatusFlow().loadRouteSearchPoiInput().let { poiInput ->
                updatePoiInput(poiInput, shouldNotify = false)
            }
        }
        // The pickup route handling is delegated to the observePickupRouteEvents extension, which
        // receives this view model.
        viewModelScope.launch { observePickupRouteEvents(this@CalreTiaViewModel) }
        viewModelScope.launch {
            // Assigned from a coroutine, so it overwrites any saved-state method only after the
            // call returns.
            routeSearchMethodLiveData.value = uiStateUseCase.getRouteSearchMethod()
        }
    }

    /**
     * Starts ToRouteSummaryCoroutine in viewModelScope and returns immediately. For example, vias
     * [A, Empty, B] are passed on as [A, B].
     */
    internal fun searchRoute(routeSearchMethod: RouteSearchMethod, poiInput: RouteSearchPoiInput) {
        val departure = poiInput.departure
        // 未設定の経由地は検索条件に含めない
        val viaList = poiInput.viaList.filter { it !is RoutePoi.Empty }
        val arrival = poiInput.arrival
        viewModelScope.launch(block = { ToRouteSummaryCoroutine(departure, arrival, viaList, this@CalreTiaViewModel, routeSearchMethod)() })
    }

    fun onPoiSelected(resultValue: BelneLorResultValue) {
        // Works on a copy of the current input and replaces only the slot named by routePoiType.
        // Each branch publishes with shouldNotify true.
        val poiInput = requireLiveValue(poiInputLiveData).poiInput.copy()

        when (val routePoiType = resultValue.routePoiType) {
            is RoutePoiType.Destination -> {
                updatePoiInput(
                    RouteSearchPoiInput(
                        departure = poiInput.departure,
                        viaList = poiInput.viaList,
                        arrival = resultValue.createRoutePoi(),
                    ),
                    shouldNotify = true,
                )
            }
            is RoutePoiType.Via -> {
                val viaListNew = poiInput.viaList.toMutableList()
                val viaIndex = routePoiType.viaIndex
                // Leaves the input unchanged when isValidViaIndex rejects the index.
                if (!poiInput.isValidViaIndex(viaIndex)) {
                    return
                }
                // The slot at viaIndex is replaced: with vias [A, B] and index 1, B is removed and
                // the new point is inserted at 1, giving [A, new]. With an empty list nothing is
                // removed and the point is only added.
                if (viaListNew.isNotEmpty()) {
                    viaListNew.removeAt(viaIndex)
                }
                viaListNew.add(viaIndex, resultValue.createRoutePoi())
                updatePoiInput(
                    RouteSearchPoiInput(
                        departure = poiInput.departure,
                        viaList = viaListNew,
                        arrival = poiInput.arrival,
                    ),
                    shouldNotify = true,
                )
            }
            RoutePoiType.Departure -> {
                updatePoiInput(
                    RouteSearchPoiInput(
                        departure = resultValue.createRoutePoi(),
                        viaList = poiInput.viaList,
                        arrival = poiInput.arrival,
                    ),
                    shouldNotify = true,
                )
            }
        }
    }

    internal fun updatePoiInput(poiInput: RouteSearchPoiInput, shouldNotify: Boolean) {
        // Uses LiveData's value setter, which must run on the main thread.
        poiInputLiveData.value = NaviPoiInput(poiInput, shouldNotify)
    }

    fun emitEvent(event: CalreTiaEvent) {
        // Launches one coroutine per event, so callers that cannot suspend can still emit.
        // Delivery then follows the eventFlow rules.
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    internal fun executeRouteSearch(poiInput: RouteSearchPoiInput, routeSearchMethod: RouteSearchMethod) {
        // Saving the input, saving the method and starting the search are three separate
        // coroutines, so the search is not ordered after either save completes.
        viewModelScope.launch {
            routeSearchConditionUseCase.getUseCaseStatusFlow().saveRouteSearchPoiInput(poiInput)
        }

        viewModelScope.launch {
            uiStateUseCase.setRouteSearchMethod(routeSearchMethod)
        }

        viewModelScope.launch {
            // The fare dialog applies only to public transport. If the panel records that it was
            // already shown, the search starts at once. Otherwise the dialog offers one label per
            // Train fare type, and FareTypeChangeHandler receives the loaded condition and search
            // arguments to act on the choice. Any other method goes straight to searchRoute.
            if (routeSearchMethod.isPublicTransport()) {
                val config = appDataUseCase.getPrimaryPanel()
                if (config.alreadyShowSelectFareTypeDialog()) {
                    searchRoute(routeSearchMethod, poiInput)
                } else {
                    val searchCondition = routeSearchConditionUseCase.getUseCaseFlow().loadRouteSearchCondition()
                    val list = FareDisplayType.Train.values().map { it.toLabel() }
                    emitEvent(
                        CalreTiaEvent.ShowSelectFareTypeDialog(
                            DialogWithRadioListUiModel(
                                list,
                                R.string.dialog_title_select_fare_type_enable_setting,
                                R.string.dialog_message_select_fare_type_enable_setting,
                                itemSelectedAction = FareTypeChangeHandler(searchCondition, this@CalreTiaViewModel, poiInput, routeSearchMethod),
                            ),
                        ),
                    )
                }
            } else {
                searchRoute(routeSearchMethod, poiInput)
            }
        }
    }

    fun onShowPoiSearch(type: RoutePoiType) {
        // Emits nothing while no method is set; isTransferSearch is true only for TRANSFER.
        routeSearchMethodData.value?.let { routeSearchMethod ->
            emitEvent(
                CalreTiaEvent.ShowPoiSearch(
                    routePoiType = type,
                    isTransferSearch = routeSearchMethod == RouteSearchMethod.TRANSFER,
                ),
            )
        }
    }

    /**
     * Parcelable so that SavedStateHandle can hold it under KEY_SAVED_STATE_POI_INPUT.
     */
    @Parcelize
    data class NaviPoiInput(
        val poiInput: RouteSearchPoiInput,
        val shouldNotify: Boolean,
    ) : Parcelable

    /**
     * One-shot requests to the screen, all sent through emitEvent and eventFlow.
     */
    sealed interface CalreTiaEvent {
        data class ShowDialog(val dialogUiModel: DialogUiModel) : CalreTiaEvent

        object NavigateBack : CalreTiaEvent

        object ShowValdeVan : CalreTiaEvent

        object ShowRouteHistory : CalreTiaEvent

        object ShowSearchSetting : CalreTiaEvent

        object ShowEvtaTecSetting : CalreTiaEvent

        /**
         * Switches to the map tab, the way back for a screen opened from the map.
         */
        object ShowMapTab : CalreTiaEvent

        object ShowPoiDetailResult : CalreTiaEvent

        object ShowCategoryPicker : CalreTiaEvent

        object ShowRouteNavigation : CalreTiaEvent

        object ShowCalreTia : CalreTiaEvent

        /**
         * ルートサマリー画面へ遷移するためのイベント
         *
         * @property requestCandidate 経路検索のAPIリクエストを行うためのモデル
         * @property routeSearchMethod 経路検索の方法
         */
        data class ShowRouteSummary(
            val requestCandidate: RouteSearchBaseRequestCandidate,
            val routeSearchMethod: RouteSearchMethod,
        ) : CalreTiaEvent

        data class ShowDatePickerDialog(
            val timeCondition: TimeCondition,
        ) : CalreTiaEvent

        /**
         * @property isTransferSearch 乗換検索か否か
         */
        data class ShowPoiSearch(
            val routePoiType: RoutePoiType,
            val isTransferSearch: Boolean,
        ) : CalreTiaEvent

        /**
         * A plain class with hand-written equals, hashCode and toString over both properties. This
         * gives the value equality of a data class, without copy or component functions.
         */
        class ShowPickupRouteDialog(
            val pickupRouteType: PickupRouteType,
            val isDisplayPickupRouteOnTop: Boolean,
        ) : CalreTiaEvent {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowPickupRouteDialog) return false

                return pickupRouteType == other.pickupRouteType &&
                    isDisplayPickupRouteOnTop == other.isDisplayPickupRouteOnTop
            }

            override fun hashCode(): Int {
                // Combines the two property hashes as 31 * hash(pickupRouteType) +
                // hash(isDisplayPickupRouteOnTop), consistent with equals.
                var result = pickupRouteType.hashCode()
                result = 31 * result + isDisplayPickupRouteOnTop.hashCode()
                return result
            }

            override fun toString(): String {
                return "ShowPickupRouteDialog(" +
                    "pickupRouteType=$pickupRouteType, " +
                    "isDisplayPickupRouteOnTop=$isDisplayPickupRouteOnTop)"
            }
        }

        data class ShowSelectFareTypeDialog(
            val uiModel: DialogWithRadioListUiModel,
        ) : CalreTiaEvent

        data class ShowMemberInduction(
            val inductionFunction: InductionFunction,
        ) : CalreTiaEvent
    }

    companion object {
        private const val KEY_SAVED_STATE_POI_INPUT = "key_saved_state_poi_input"
        private const val KEY_SAVED_STATE_TIME_CONDITION = "key_saved_state_time_condition"
        private const val KEY_SAVED_STATE_UN_USE_SECTION_LIST = "key_saved_state_un_use_section_list"
        private const val KEY_SAVED_STATE_ROUTE_SEARCH_METHOD = "key_saved_state_route_search_method"
        private const val KEY_SAVED_STATE_IS_SHOW_PICKUP_ROUTE = "key_saved_state_is_show_pickup_route"

        /**
         * Used when no POI input is saved: departure at the current location, no vias and an unset
         * arrival, flagged for notification.
         */
        internal val DEFAULT_POI_INPUT_VALUE = NaviPoiInput(
            poiInput = RouteSearchPoiInput(
                departure = RoutePoi.CurrentLocation,
                viaList = emptyList(),
                arrival = RoutePoi.Empty,
            ),
            shouldNotify = true,
        )

        private val DEFAULT_TIME_CONDITION = TimeCondition(
            TimeBasis.DEPARTURE,
            TimeCondition.SearchTime.CurrentTime,
        )
    }
}
