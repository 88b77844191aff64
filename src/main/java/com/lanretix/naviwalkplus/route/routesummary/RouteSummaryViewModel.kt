/*
 * Drives the route summary screen: it builds route search requests from the input arguments,
 * starts one search for each route type the chosen search method covers, and exposes the header,
 * point labels, loading flags and per-type states to the UI. Search results are not read from the
 * launched jobs. They arrive through per-type flows subscribed in init and are handed to
 * routeSearchResult. Current-location points are resolved by a separate request whose answers come
 * back on an address-result flow. fetchRoutes is the single entry for every search: it cancels
 * running jobs, resets time paging to the base page and records the request that paging, condition
 * changes and detail navigation later copy. Navigation and dialogs go out as one-shot events on a
 * shared flow.
 */
package com.lanretix.naviwalkplus.route.routesummary

import analytics.bridge.AnimationEventListener
import analytics.bridge.AnalyticsTracker
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.Placeholder
import app.clock2.DateTimeProvider
import app.display.getRoutePoiLabel
import app.nav.asUiLiveData
import slidesearch.SlideTimeSearchNumber
import direction.PageDirection
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import app.poi.usecase.PoiSearchUseCase
import remoteconfig.RemoteConfigUseCase
import app.route.ui.ErrorDialogViewModel
import app.route.ui.DialogUiModel as RouteDialogUiModel
import app.route4.InductionFunction
import app.route4.Route
import app.routesummary.RouteSummaryConditionLoader
import app.routesummary.SectionNameSelector
import app.usecase.MemberStateUseCase
import app.usecase.RouteHistoryUseCase
import app.usecase2.RouteSearchExecutor as RouteSearchConditionUseCase
import app.usecase2.RouteSearchUseCase
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.domainmodel.request.CurrentLocationRequestPoi
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestSearchCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteRequestTimeCondition
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.uicommon.parameter.DateTimePickerDialogInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Calls to AnimationEventListener are delegated to the analytics tracker passed in.
 */
class RouteSummaryViewModel(
    private val poiSearchUseCase: PoiSearchUseCase,
    val routeSearchUseCase: RouteSearchUseCase,
    val routeSearchConditionUseCase: RouteSearchConditionUseCase,
    val routeHistoryUseCase: RouteHistoryUseCase,
    private val memberStateUseCase: MemberStateUseCase,
    @JvmField val dateProvider: DateTimeProvider,
    val remoteConfigUseCase: RemoteConfigUseCase,
    internal val input: RouteSummaryInputArg,
    private val analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analytics {

    companion object : ViewModelFactoryProvider<Factory, RouteSummaryInputArg> {
        /**
         * TOTALNAVI fans out to four searches (TOTAL, WALK, BICYCLE and CAR); every other method
         * maps to exactly one type.
         */
        private fun RouteSearchMethod.routeTypesFor(): List<RouteType> = when (this) {
            RouteSearchMethod.TOTALNAVI -> listOf(RouteType.TOTAL, RouteType.WALK, RouteType.BICYCLE, RouteType.CAR)
            RouteSearchMethod.TRANSFER -> listOf(RouteType.TRANSFER)
            RouteSearchMethod.CAR -> listOf(RouteType.ONLY_CAR)
            RouteSearchMethod.WALK -> listOf(RouteType.ONLY_WALK)
            RouteSearchMethod.BICYCLE -> listOf(RouteType.ONLY_BICYCLE)
            RouteSearchMethod.BUS -> listOf(RouteType.ONLY_BUS)
        }
    }

    val baseRequestCandidate = input.routeSearchBaseRequestCandidate

    /**
     * This is the type whose state feeds the header. For every method it is a member of that
     * method's routeTypesFor list, so the requireNotNull in uiState cannot fail. Example:
     * TOTALNAVI picks TOTAL out of its four types.
     */
    private val routeType = when (input.routeSearchMethod) {
        RouteSearchMethod.TOTALNAVI -> RouteType.TOTAL
        RouteSearchMethod.TRANSFER -> RouteType.TRANSFER
        RouteSearchMethod.CAR -> RouteType.ONLY_CAR
        RouteSearchMethod.WALK -> RouteType.ONLY_WALK
        RouteSearchMethod.BICYCLE -> RouteType.ONLY_BICYCLE
        RouteSearchMethod.BUS -> RouteType.ONLY_BUS
    }

    /**
     * Holds a flow for all nine route types, each starting at Loading. Lookups by any type
     * therefore find a flow, even for types this screen never searches.
     */
    val routeStates = mapOf(
        RouteType.TOTAL to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading)),
        RouteType.WALK to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading)),
        RouteType.BICYCLE to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading)),
        RouteType.CAR to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading)),
        RouteType.TRANSFER to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading)),
        RouteType.ONLY_WALK to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading)),
        RouteType.ONLY_BICYCLE to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading)),
        RouteType.ONLY_CAR to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading)),
        RouteType.ONLY_BUS to MutableStateFlow(RouteSummaryUiModel(SummaryState.Loading))
    )

    /**
     * Only the types the current method searches.
     */
    private val enabledRouteStates = routeStates.filterKeys {
        input.routeSearchMethod.routeTypesFor().contains(it)
    }

    /**
     * This is the time shown in the header. Paging leaves it unchanged; only updateSearchCondition
     * replaces it.
     */
    @JvmField val timeConditionState = MutableStateFlow(baseRequestCandidate.timeCondition)
    /**
     * Reset to BASE by each fetchRoutes.
     */
    private val pageState = MutableStateFlow(SlideTimeSearchNumber.BASE)
    @JvmField val unUseSectionState = MutableStateFlow(baseRequestCandidate.unUseSectionList)
    /**
     * Shows the excluded sections' names joined with the default ", " separator.
     */
    val title = unUseSectionState.filterNotNull().map { sections ->
        sections.joinToString(transform = SectionNameSelector)
    }.asUiLiveData(viewModelScope)
    /**
     * True only for a non-null, non-empty excluded-section list.
     */
    val hasUnUseSection = unUseSectionState.map { !it.isNullOrEmpty() }.asUiLiveData(viewModelScope)
    /**
     * Rebuilt whenever the time condition, the page or the state of the header's route type
     * changes.
     */
    val uiState = combine(
        timeConditionState,
        pageState,
        requireNotNull(enabledRouteStates[routeType])
    ) { timeCondition, page, routeState ->
        RouteSummaryListHeaderItemUiModel.from(timeCondition, page, routeState)
    }.asUiLiveData(viewModelScope)

    /**
     * Maps each page to the time condition searched for it. A page revisited through
     * slideTimeSearch reuses its entry instead of deriving a new time.
     */
    private val timeConditionMap = LinkedHashMap<SlideTimeSearchNumber, RouteRequestTimeCondition>()
    /**
     * Null when the input carries no condition. In that case init runs RouteSummaryConditionLoader
     * instead of searching, and applyRoutePois does not search while it stays null.
     */
    @JvmField var searchCondition = baseRequestCandidate.condition
    var isDetourInput = input is RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg

    /**
     * A null label is filtered out, so the UI keeps the last non-null label.
     */
    private val startPoiState = MutableStateFlow(baseRequestCandidate.start.getRoutePoiLabel())
    val startPoi = startPoiState.filterNotNull().asUiLiveData(viewModelScope)

    /**
     * Via points without a label are dropped from the list.
     */
    private val viaPoisState = MutableStateFlow(
        baseRequestCandidate.via.mapNotNull {
            it.getRoutePoiLabel()
        }
    )
    val viaPois = viaPoisState.asUiLiveData(viewModelScope)

    private val goalPoiState = MutableStateFlow(baseRequestCandidate.goal.getRoutePoiLabel())
    val goalPoi = goalPoiState.filterNotNull().asUiLiveData(viewModelScope)

    private val loadingState = MutableStateFlow(false)
    val isNotLoading = loadingState.map { !it }.asUiLiveData(viewModelScope)
    val isLoading = loadingState.asUiLiveData(viewModelScope)

    /**
     * Has no replay. An event emitted while nothing collects is lost, and emit suspends until the
     * current collectors take it.
     */
    private val eventFlow = MutableSharedFlow<RouteSummaryEvent>()
    val events = eventFlow.asSharedFlow()

    val dialogHolder = ErrorDialogViewModel()

    /**
     * Passed to each route-search and POI-search call in this class.
     */
    val cancelSignal = Placeholder()

    /**
     * One-shot navigation and dialog requests sent through emitEvent.
     */
    sealed interface RouteSummaryEvent {
        object Empty : RouteSummaryEvent

        data class ToRouteDatePicker(
            val input: DateTimePickerDialogInputArg
        ) : RouteSummaryEvent

        data class ToRouteSearchCondition(
            val condition: RouteSearchCondition
        ) : RouteSummaryEvent

        data object ShowClearDetourDialog : RouteSummaryEvent

        data class ToWebView(
            val input: WebViewInputArg
        ) : RouteSummaryEvent

        data object ShowInAppReview : RouteSummaryEvent

        data class ShowShadeRouteHelpDialog(
            val uiModel: RouteDialogUiModel
        ) : RouteSummaryEvent

        data class ShowShadeRouteSurveyForm(
            val uri: Uri
        ) : RouteSummaryEvent

        data class ToRouteDetail(
            val input: RouteDetailTabInputArg
        ) : RouteSummaryEvent
    }

    /**
     * Holds the last request handed to fetchRoutes and is null before the first search. While it
     * is null, updateSearchCondition and slideTimeSearch do nothing, and a non-forced free user in
     * toRouteDetailWithMemberCheck is sent to the member page.
     */
    var searchRequest: RouteSearchBaseRequest? = null

    /**
     * Holds the running search for each route type; each fetchRoutes clears and refills it.
     */
    val fetchJobs = mutableMapOf<RouteType, Job>()

    /**
     * Cancelling only stops the launched calls. The route states keep their values until
     * fetchRoutes sets them back to Loading.
     */
    fun cancelFetchJobs() {

        if (fetchJobs.isEmpty()) return
        fetchJobs.forEach { aJob ->
            aJob.value.cancel()
        }
        fetchJobs.clear()
    }

    /**
     * Searches again from the current request with the new conditions, keeping its start, via and
     * goal points.
     */
    fun updateSearchCondition(
        newTimeCondition: RouteRequestTimeCondition,
        newSearchCondition: RouteRequestSearchCondition,
        newUnUserSectionList: List<RouteUnUseSection>?
    ) {
        val currentRequest = searchRequest ?: return
        val newRequest = currentRequest.copy(
            timeCondition = newTimeCondition,
            condition = newSearchCondition,
            unUseSectionList = newUnUserSectionList
        )

        // fetchRoutes clears the page map, so paging restarts at BASE and times slid under the old
        // condition are not reused.
        fetchRoutes(newRequest)

        timeConditionState.value = newTimeCondition
        unUseSectionState.value = newUnUserSectionList
        searchCondition = newSearchCondition
    }

    /**
     * 1本前/1本後: pages the search one step earlier or later, ten steps at most either way. A page
     * searched before reuses its time; a new one departs a minute after the first route's
     * departure (NEXT) or arrives a minute before its arrival (PREVIOUS). The header keeps the
     * searched time and shows the page.
     */
    fun slideTimeSearch(direction: PageDirection) {
        val request = searchRequest ?: return
        val step = if (direction == PageDirection.NEXT) 1 else -1
        // At either end no entry has the next number, so the call stops without searching.
        val page = SlideTimeSearchNumber.entries.firstOrNull { it.number == pageState.value.number + step } ?: return
        // Summary of the first route currently shown for the header's type. It is null while that
        // type is loading or failed, which blocks moving to a page that has not been searched
        // before.
        val first = (routeStates[routeType]?.value?.uiResult as? SummaryState.Success)?.resultList?.routes?.firstOrNull()?.summary
        // Example: if the first route runs 10:00 to 10:40, NEXT asks for departures from 10:01 and
        // PREVIOUS asks for arrivals by 10:39.
        val timeCondition = timeConditionMap[page] ?: first?.let {
            if (step > 0) RouteRequestTimeCondition(TimeBasis.DEPARTURE, it.fromTime.plusMinutes(1))
            else RouteRequestTimeCondition(TimeBasis.ARRIVAL, it.toTime.minusMinutes(1))
        } ?: return
        // Copied before fetchRoutes clears the map. Restoring the copy afterwards also puts back
        // BASE's original time, which fetchRoutes had overwritten with the slid time.
        val pages = LinkedHashMap(timeConditionMap)
        fetchRoutes(request.copy(timeCondition = timeCondition))
        // fetchRoutes starts again from BASE; the pages are kept. The shown page's request stays
        // the searched one, so a tapped route opens the detail of the route shown.
        timeConditionMap.putAll(pages)
        timeConditionMap[page] = timeCondition
        pageState.value = page
    }

    /**
     * Launched so that callers which cannot suspend can still emit.
     */
    fun emitEvent(event: RouteSummaryEvent) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }

    /**
     * Cancels running searches before starting new ones, so at most one job per route type is
     * tracked.
     */
    fun fetchRoutes(request: RouteSearchBaseRequest) {
        cancelFetchJobs()

        timeConditionMap.clear()
        pageState.value = SlideTimeSearchNumber.BASE
        searchRequest = request
        timeConditionMap[SlideTimeSearchNumber.BASE] = request.timeCondition

        // Only the method's types are reset to Loading and searched; all other states keep their
        // values.
        input.routeSearchMethod.routeTypesFor().forEach { type ->
            routeStates[type]?.value = RouteSummaryUiModel(SummaryState.Loading)

            val requestParam = RouteSearchRequest(request, type)
            // Jobを追跡して、条件変更によりキャンセル可能に
            val job = viewModelScope.launch {
                // Its return value is not used here; results reach this class through
                // routeSearchFlow, subscribed in init.
                routeSearchUseCase.fetchRouteSearchResult(requestParam, cancelSignal)
            }
            fetchJobs[type] = job
        }
    }

    init {
        // These collectors are launched before the first search below is started.
        poiSearchUseCase.observeAddressResults(cancelSignal)
            .onEach { result ->
                // Current-location requests resolve here, after fetchCurrentLocationPoi completes.
                observeLocationPoiResult(result)
            }
            .launchIn(viewModelScope)

        // Subscribes for all nine types, not only the searched ones. Each subscription passes its
        // own type on to routeSearchResult.
        for (type in RouteType.entries) {
            routeSearchUseCase.routeSearchFlow(type, cancelSignal)
                .onEach { result ->
                    routeSearchResult(result, type)
                }
                .launchIn(viewModelScope)
        }

        // Without a search condition the loader runs first; otherwise the points are fixed and the
        // search starts at once.
        if (searchCondition == null) {
            viewModelScope.launch {
                RouteSummaryConditionLoader(this@RouteSummaryViewModel).load()
            }
        } else {
            fixRoutePoiAndFetchRoutes()
        }
    }

    fun fixRoutePoiAndFetchRoutes() {
        viewModelScope.launch {
            val baseRequest = baseRequestCandidate

            val start = baseRequest.start
            val via = baseRequest.via
            val goal = baseRequest.goal

            // True if the current location is the start, the goal or any via point.
            val containsCurrentLocation =
                start == CurrentLocationRequestPoi || goal == CurrentLocationRequestPoi ||
                        via.any { it == CurrentLocationRequestPoi }
            if (containsCurrentLocation) {
                // 現在地を含む場合は地点の確定を先に行う
                dialogHolder.hide()
                poiSearchUseCase.fetchCurrentLocationPoi(cancelSignal)
            } else {
                // With no current-location point, the casts require every point to already be a
                // RouteSearchRequestPoi.
                applyRoutePois(
                    start as RouteSearchRequestPoi,
                    via.map { it as RouteSearchRequestPoi },
                    goal as RouteSearchRequestPoi
                )
            }
        }
    }

    /**
     * Builds the first request from confirmed points and starts it. The points replace the
     * candidate's current-location entries in the labels shown.
     */
    internal suspend fun applyRoutePois(
        start: RouteSearchRequestPoi,
        via: List<RouteSearchRequestPoi>,
        goal: RouteSearchRequestPoi
    ) {
        loadingState.value = true
        dialogHolder.showLoading()

        // Time and excluded sections come from the input candidate, not from the current state
        // flows.
        val timeCondition = baseRequestCandidate.timeCondition
        // The local value shadows the property. With no condition, the function returns here and
        // no search starts.
        val searchCondition = this.searchCondition ?: return
        val unUseSection = baseRequestCandidate.unUseSectionList

        val newRequest = RouteSearchBaseRequest(
            start = start,
            via = via,
            goal = goal,
            timeCondition = timeCondition,
            condition = searchCondition,
            unUseSectionList = unUseSection
        )

        fetchRoutes(newRequest)
        // The points are fixed; each route type's row shows its own search progress from here.
        loadingState.value = false

        startPoiState.value = start.getRoutePoiLabel()
        viaPoisState.value = via.mapNotNull { it.getRoutePoiLabel() }
        goalPoiState.value = goal.getRoutePoiLabel()
    }

    /**
     * Decides, for one tapped route, whether to open its detail or the member page.
     */
    fun toRouteDetailWithMemberCheck(
        selectedRouteIndex: Int,
        routeType: RouteType,
        fareList: List<RouteFareIdentifier>
    ) {
        viewModelScope.launch {
            val memberType = memberStateUseCase.getMemberType()
            val forceEnableMemberFunction = input.forceEnableMember200Function

            val request = searchRequest
            when {
                // 無料会員には会員誘導ページを表示
                (!forceEnableMemberFunction && memberType.isFreeUser() && (!routeType.isTotalOrTransfer || request == null || !request.haveAllNodePoi())) &&
                        !(input is RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg && routeType == input.selectedRouteType) -> {
                    val memberInductionRouteInputArg = WebViewInputArg.create(
                        Route.MemberInduction(InductionFunction.ROUTE_TOTAL_NAVI),
                        false
                    )

                    emitEvent(RouteSummaryEvent.ToWebView(memberInductionRouteInputArg))
                }

                else -> {
                    // No navigation happens if the type has no state or routeCount is
                    // null.
                    val routeResultList = routeStates[routeType]?.value ?: return@launch
                    val pageNum = routeResultList.routeCount ?: return@launch

                    val baseRequest = requireNotNull(searchRequest)
                    val requestable = RouteSearchRequestable.NormalRequestable(
                        RouteSearchRequest(baseRequest, routeType)
                    )
                    // Only a Success state can report shade routes; any other state counts as
                    // none.
                    val isExistShadeRoute =
                        (routeResultList.uiResult as? SummaryState.Success)?.resultList?.containsShadeRoute()
                            ?: false
                    val isStartFromFared = !input.isModal

                    val tabInput = RouteDetailTabInputArg(
                        selectedRouteIndex,
                        pageNum,
                        requestable,
                        fareList,
                        isStartFromFared,
                        input.forceEnableMember200Function,
                        (input as? RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg)?.valdeVanIdentifier,
                        isExistShadeRoute
                    )
                    emitEvent(RouteSummaryEvent.ToRouteDetail(tabInput))
                }
            }
        }
        // The tap is recorded on every call, whichever branch the launched block takes, and
        // without waiting for that block.
        onResult(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_SUMMARY, AnalyticsAction.ROUTE_CELL, emptyMap()))
    }

    /**
     * Factory type that the companion's provider is declared for.
     */
    interface Factory : ParameterizedViewModelFactory<RouteSummaryViewModel, RouteSummaryInputArg>
}
