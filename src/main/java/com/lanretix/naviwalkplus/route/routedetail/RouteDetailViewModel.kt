/*
 * Holds the state and one-shot commands of the route detail screen, all derived from the
 * RouteDetailInputArg it is built with. The loaded RouteResult sits in LiveData and is mapped to
 * uiState, header button flags sit in a StateFlow, and navigation, dialog and snackbar requests go
 * out as RouteDetailEvent values on a shared flow. The init block subscribes to the share, image
 * and bookmark result streams of the use cases, each keyed by one Placeholder holder, so a call
 * made with a given holder has its result handled by the collector paired with that holder. The
 * bookmark key is kept in SavedStateHandle and drives the bookmark flag in the header status.
 */
package com.lanretix.naviwalkplus.route.routedetail

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.usecase.appinfo.OtherAppDataUseCase as OtherAppUseCase
import app.usecase.appinfo.UsageAnnouncementUseCase
import app.calendar.ui.CalendarShareSource
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteMapRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFare
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResult
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.FocusDiagram
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportInformationInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogUiModel
import app.activity.Placeholder
import app.viewmodel.FragmentViewModelFactoryProvider as ViewModelFactoryProvider
import app.viewmodel.SavedStateViewModelFactory as ViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import livedata.requireLiveValue
import remoteconfig.RemoteConfigUseCase
import app.ui.routemodel.RouteSearchResultUiModel
import app.route.detail.RouteShareUiModel
import app.ui.routemodel.TransportIconUiModel
import app.transit.request.ValdeVanRequest
import app.transit.request.RouteMapRequestType
import app.usecase2.ValdeVanUseCase
import app.route.detail.ObserveRouteShareCoroutine
import app.usecase2.RouteSearchUseCase
import app.usecase2.RouteShareUseCase
import app.navigation2.ShareIntent
import app.snackbar.SnackbarUiModel
import app.style.TextValue
import transport.RouteNode
import transport.SimpleLine
import transport.SimpleNode
import uistate.RouteDetailUiState
import app.usecase.ImageSaveUseCase
import app.usecase.MemberStateUseCase
import app.route4.InductionFunction
import app.route4.Route

/**
 * Takes the use cases and the screen input; the analytics tracker is not stored as a field, it
 * only backs the AnimationEventListener methods through delegation.
 */
class RouteDetailViewModel(
    val memberStateUseCase: MemberStateUseCase,
    val routeSearchUseCase: RouteSearchUseCase,
    private val routeShareUseCase: RouteShareUseCase,
    val valdeVanUseCase: ValdeVanUseCase,
    val remoteConfigUseCase: RemoteConfigUseCase,
    val imageSaveUseCase: ImageSaveUseCase,
    val otherAppUseCase: OtherAppUseCase,
    val usageAnnouncementUseCase: UsageAnnouncementUseCase,
    val savedStateHandle: SavedStateHandle,
    val routeDetailInputArg: RouteDetailInputArg,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {

    var isResumed = false
    var shouldShowInAppReview = false
    var addBookmarkSnackBarResultJob: Job? = null
    var loadJob: Job? = null
    /**
     * The result model of the shown route, null until set; getRouteFareIdentifiers and
     * fetchRouteShare read it, and updateFareSelection changes it only when it holds a train
     * result.
     */
    val fareSelectionState = MutableStateFlow<RouteSearchResultUiModel?>(null)
    /**
     * Emits only non-null models; the map passes each value through unchanged.
     */
    val fareSelectionFlow = fareSelectionState.filterNotNull().map { uiModel -> uiModel }

    /**
     * Flags for the three header controls; only selectValdeVan is tied to saved state, the other
     * two are set directly on headerStatusState.
     */
    data class RouteDetailHeaderStatus(
        val enableCalendarButton: Boolean,
        val enableRouteShareButton: Boolean,
        val selectValdeVan: Boolean,
    )

    /**
     * Starts with both buttons enabled and no bookmark; the init block replaces selectValdeVan
     * from the saved bookmark key right after construction.
     */
    val headerStatusState = MutableStateFlow(
        RouteDetailHeaderStatus(
            enableCalendarButton = true,
            enableRouteShareButton = true,
            selectValdeVan = false
        )
    )
    /**
     * Shared eagerly with a replay of 1. A collector that subscribes later gets the current
     * status first, then the changes made after it subscribed.
     */
    val headerStatusFlow = headerStatusState.map { status -> status }
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)
    /**
     * Reads the bookmark key saved under STATE_BOOKMARK_KEY and falls back to the key from the
     * input when nothing is saved yet; a null key means the route is not bookmarked.
     */
    val valdeVanKeyFlow = savedStateHandle.getStateFlow(
        key = STATE_BOOKMARK_KEY,
        initialValue = routeDetailInputArg.valdeVanKey
    )
    /**
     * No replay and no buffer, so an event emitted while nothing collects eventFlow is dropped
     * instead of queued.
     */
    private val eventChannel = MutableSharedFlow<RouteDetailEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    val routeFareState = MutableStateFlow<RouteShareUiModel?>(null)
    /**
     * Starts at once, skips the initial null, and replays nothing
     * to late collectors.
     */
    val routeFareFlow = routeFareState.filterNotNull()
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * Null until a route result is stored; uiState is derived from it and
     * toRouteMapWithMemberCheck reads its summary for the search priorities.
     */
    val routeResult = MutableLiveData<RouteResult?>(null)

    /**
     * Passed as routeSearchId to both share calls and as routeIndex in the bookmark request.
     */
    val routeIndex = routeDetailInputArg.routeIndex

    /**
     * The fare display type of the original search; fetchRouteShare falls back to it when the
     * current selection carries no train fare type.
     */
    val fareDisplayType = routeDetailInputArg.routeSearchRequestable
        .baseRequest.condition.fareDisplayType

    /**
     * Each holder below is handed to one of the observe calls in init; passing the same holder to
     * a request, as fetchRouteShare does with callTag, pairs that request with the collector for
     * its result.
     */
    val routeShareEvent = Placeholder()

    val routeShareFareEvent = Placeholder()

    val imageSaveEvent = Placeholder()

    val routeImageFile = Placeholder()

    val routeCaptureFile = Placeholder()

    val valdeVanEvent = Placeholder()

    /**
     * Recomputed on every change of routeResult, including the initial null, which
     * RouteDetailUiState.from also receives.
     */
    val uiState: LiveData<RouteDetailUiState> = routeResult.map { result ->
        RouteDetailUiState.from(result, routeDetailInputArg)
    }

    /**
     * All collectors run in viewModelScope, so they start when the view model is created and stop
     * when it is cleared.
     */
    init {
        // The calendar share and the route share use separate event holders; each result goes to
        // its own observer.
        routeShareUseCase.observeRouteShareResult(routeShareEvent)
            .onEach { result ->
                RouteShareObserver(this@RouteDetailViewModel)(result)
            }
            .launchIn(viewModelScope)

        // A new ObserveRouteShareCoroutine is created and invoked for each result, just as a new
        // RouteShareObserver is created per result above.
        routeShareUseCase.observeRouteShareResult(routeShareFareEvent)
            .onEach { result ->
                ObserveRouteShareCoroutine(this@RouteDetailViewModel, result)()
            }
            .launchIn(viewModelScope)

        // The cast lets the collector object serve directly as the suspend action of onEach, with
        // the emitted value typed as Any?.
        imageSaveUseCase.observeSaveResult(imageSaveEvent)
            .onEach(SaveImageResultCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)

        // The two cached captures: the image shared to LINE and the image shared with the URL.
        imageSaveUseCase.observeCacheResult(routeImageFile)
            .onEach(ShareImageForLineCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)

        imageSaveUseCase.observeCacheResult(routeCaptureFile)
            .onEach(ShareUrlAndImageCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)

        // The saved-state flow emits its current value on collection, so the flag is set once at
        // start and again whenever the key saved under STATE_BOOKMARK_KEY changes; only
        // selectValdeVan is replaced in the copy.
        valdeVanKeyFlow
            .onEach { bookmarkKey ->
                headerStatusState.value =
                    headerStatusState.value.copy(selectValdeVan = bookmarkKey != null)
            }
            .launchIn(viewModelScope)

        // Bookmark registration and deletion results, both from the same event holder.
        valdeVanUseCase.getInsertResultStream(valdeVanEvent)
            .onEach(ValdeVanResultCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)

        valdeVanUseCase.getDeleteResultStream(valdeVanEvent)
            .onEach(ValdeVanErrorCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewModelScope)
    }

    /**
     * The retry callback runs both when the dialog button or cancel is used and when the dialog is
     * dismissed by a pause, so onRetry can run without a user tap.
     */
    fun showErrorDialog(onRetry: () -> Unit) {
        val uiModel = ErrorDialogUiModel(
            title = TextValue.fromResource(R.string.common_error_retry),
            message = TextValue.ResourceText(R.string.common_error_message),
            cancelOrButtonClickAction = { onRetry() },
            onDismissByPauseAction = { onRetry() },
        )
        // Sent through emitEvent, so the dialog is only shown if the screen is collecting
        // eventFlow at that moment.
        emitEvent(RouteDetailEvent.ShowErrorDialog(uiModel))
    }

    // Members who cannot use the 200 functions are treated as AU_200 when the input enables them.
    internal suspend fun loadMemberType(): MemberType {
        // A suspend call, so callers must run in a coroutine, as toRouteMapWithMemberCheck does
        // inside viewModelScope.
        val type = memberStateUseCase.getMemberType()
        // Example: a member type whose canUse200Functions() is false with enableMember200Function
        // true yields AU_200; with the flag false the original type is returned unchanged.
        return if (!type.canUse200Functions() && routeDetailInputArg.enableMember200Function) {
            MemberType.AU_200
        } else {
            type
        }
    }

    /**
     * Maps the express selection of a train result to fare identifiers: each chosen seat becomes
     * its position in the express fare's seatDetailList, paired with that fare's sectionIndex.
     * Example: seatDetailList [A, B, C] with B chosen gives seatTypeIndex 1; a chosen seat not
     * found in the list gives -1 and that entry is dropped. A null state, a non-train result or a
     * missing express selection yields an empty list.
     */
    fun getRouteFareIdentifiers(): List<RouteFareIdentifier> = fareSelectionState.value?.let { routeSearchResultUiModel ->
        when (routeSearchResultUiModel) {
            is RouteSearchResultUiModel.TrainRouteResultUiModel -> {
                routeSearchResultUiModel.trainFareSelection
            }
            else -> {
                // Results other than train carry no fare selection, so the chain falls through to
                // the empty list.
                null
            }
        }
    }?.let { trainFareSelection ->
        trainFareSelection.expressSelection?.selection?.entries?.mapNotNull { (expressFare, seatDetail) ->
            RouteFareIdentifier(
                sectionIndex = expressFare.sectionIndex,
                seatTypeIndex = expressFare.seatDetailList.indexOf(seatDetail).takeIf { it != -1 }
                    ?: return@mapNotNull null
            )
        }
    } ?: emptyList()

    /**
     * Builds the bookmark request from the original search input, the route index, a label for the
     * route and the currently chosen fares.
     */
    fun buildRouteSearchInput(): ValdeVanRequest {
        val (routeSearchRequest, slideRouteSearchParam) = when (val requestable = routeDetailInputArg.routeSearchRequestable) {
            is RouteSearchRequestable.NormalRequestable -> {
                // A normal search has no slide parameters.
                Pair(requestable.normalRequest, null)
            }
            is RouteSearchRequestable.WithSlideSearchRequestable -> {
                // A slide search bookmarks its inner route search request and keeps the slide type
                // and condition string separately.
                Pair(
                    requestable.slideRouteSearchRequest.routeSearchRequest,
                    SlideRouteSearchParam(
                        slideRouteSearchType = requestable.slideRouteSearchRequest.slideRouteSearchType,
                        slideRouteSearchConditionStr = requestable.slideRouteSearchRequest.slideRouteSearchConditionStr
                    )
                )
            }
        }

        // Walk, bicycle and car routes get a fixed label; any other route type takes the title of
        // the current uiState through requireLiveValue, so uiState must already hold a value when
        // this is called.
        return ValdeVanRequest(
            request = routeSearchRequest,
            routeIndex = routeDetailInputArg.routeIndex,
            routeSpecifiedText = when (routeDetailInputArg.routeSearchRequestable.routeType) {
                RouteType.WALK -> TextValue.fromResource(R.string.global_walk)
                RouteType.BICYCLE -> TextValue.fromResource(R.string.global_bicycle)
                RouteType.CAR -> TextValue.fromResource(R.string.global_drive)
                else -> requireLiveValue(uiState).title
            },
            fareList = getRouteFareIdentifiers(),
            slideRouteSearchParam = slideRouteSearchParam

        )
    }

    /**
     * Each event gets its own coroutine, so callers on the main thread never suspend while
     * emitting.
     */
    fun emitEvent(event: RouteDetailEvent) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    /**
     * Puts the fare chosen on the fare screen into the shown train route; a car route has no
     * fare selection and stays as it is.
     */
    fun updateFareSelection(selection: TrainFareSelection) {
        viewModelScope.launch {
            // update applies the change atomically; a null state, or a state that is not a train
            // result, is left as it is.
            fareSelectionState.update { (it as? RouteSearchResultUiModel.TrainRouteResultUiModel)?.copy(trainFareSelection = selection) ?: it }
        }
    }

    /**
     * Reads the fare identifiers and fare type before launching, so a selection change made after
     * the call does not alter this request; targetEvent decides which observer in init handles the
     * reply.
     */
    fun fetchRouteShare(targetEvent: Placeholder) {
        val pickedRouteFareIdentifierKeyValuePairs = getRouteFareIdentifiers()
        val selectedFareType = (fareSelectionState.value as? RouteSearchResultUiModel.TrainRouteResultUiModel)
            ?.trainFareSelection
            ?.fareType
        // The selected fare type is used only if it is a FareDisplayType.Train; otherwise,
        // including when no train result is selected, the search's own fareDisplayType is used.
        val fareType = selectedFareType as? FareDisplayType.Train ?: fareDisplayType
        viewModelScope.launch {
            when (val requestable = routeDetailInputArg.routeSearchRequestable) {
                is RouteSearchRequestable.NormalRequestable -> {
                    // A normal search is shared from its plain request.
                    routeShareUseCase.fetchRouteShare(
                        request = requestable.normalRequest,
                        routeSearchId = routeIndex,
                        transportationFilterSetting = fareType,
                        contentsInfo = pickedRouteFareIdentifierKeyValuePairs,
                        callTag = targetEvent
                    )
                }
                is RouteSearchRequestable.WithSlideSearchRequestable -> {
                    // A slide search sends the whole slide request so the share keeps its slide
                    // conditions.
                    routeShareUseCase.fetchSlideRouteShare(
                        request = requestable.slideRouteSearchRequest,
                        routeSearchId = routeIndex,
                        transportationFilterSetting = fareType,
                        contentsInfo = pickedRouteFareIdentifierKeyValuePairs,
                        callTag = targetEvent
                    )
                }
            }
        }
    }

    /**
     * Opens the timetable diagram for the train or bus of a move section, focused on its specific
     * id at the section's departure time; requireNotNull throws IllegalArgumentException if the
     * section has no transport, no line or no departure time.
     */
    fun showRouteIndex(node: RouteNode, moveSection: RouteSection.Move) {
        val transport = requireNotNull(moveSection.transport)
        val transportLine = requireNotNull(transport.line)
        val line = SimpleLine(transport.name, transportLine.id)
        val upDown = transportLine.upDown
        // The label list is empty when the line has no label.
        val transportIcon = TransportIconUiModel.create(
            null,
            listOfNotNull(transport.line?.lineLabel),
            moveSection.color,
            moveSection.mobilityType,
            2131166166 // drawable resource of the transport icon
        )
        val fromTime = requireNotNull(moveSection.fromTime)
        val specificId = transport.specificId
        val diagramDetailInput = DiagramDetailInput(
            node,
            line,
            upDown,
            moveSection.mobilityType,
            transportIcon,
            DiagramDetailInput.Specified.DateTime(fromTime),
            FocusDiagram(specificId, fromTime),
            true
        )
        emitEvent(RouteDetailEvent.ShowDiagram(input = diagramDetailInput))
    }

    /**
     * Re-enables only the share button; the calendar and bookmark flags keep their current values.
     */
    fun resetHeaderStatus() {
        headerStatusState.value = headerStatusState.value.copy(
            enableRouteShareButton = true
        )
    }

    /**
     * Builds the input for the train list between the section's two points. A missing from node,
     * to node or departure time ends the call silently; these checks come first, so the
     * maintenance dialog is only shown when those are present but the specific id is missing.
     */
    fun openSydeLiaList(move: RouteSection.Move) {
        val fromName = move.fromPoint.name
        val toName = move.toPoint.name
        val fromId = move.fromPoint.node ?: return
        val toId = move.toPoint.node ?: return
        val specifiedId = move.transport?.specificId
        val date = move.fromTime ?: return
        val hasBusLocation = move.transport?.hasBusLocation ?: false
        // Also reached when the section has no transport at all, since specifiedId is then null.
        if (specifiedId == null) {
            emitEvent(
                RouteDetailEvent.ShowErrorDialog(
                    ErrorDialogUiModel(
                        message = TextValue.fromResource(R.string.data_maintenance)
                    )
                )
            )
            return
        }
        val node1 = SimpleNode(name = fromName, node = fromId)
        val node2 = SimpleNode(name = toName, node = toId)
        // The trains are picked from the timetable by the specific id and the section's departure
        // time.
        val targetTrains = SydeLiaListInputArg.TargetTrains.createFromTimetable(
            specifiedId,
            date,
            null
        )
        val input = SydeLiaListInputArg.FromRouteDetail(
            targetNode = node1,
            targetTrains = targetTrains,
            toNode = node2,
            enableBusLocation = hasBusLocation
        )
        // Bus location is offered only when the transport reports it; a missing transport counts
        // as false.
        emitEvent(RouteDetailEvent.ShowSydeLiaList(input))
    }

    /**
     * Free members get the member induction web page instead of the map. For others a
     * RouteMapRequest is built only when the section has a departure time and a walk, car or
     * bicycle mobility type; otherwise nothing is emitted. freeUserFlag is passed as
     * isShadePriorityRoute and highwayMove as nextMoveSection.
     */
    fun toRouteMapWithMemberCheck(
        routeSection: RouteSection.Move,
        highwayMove: RouteSection.Move?,
        freeUserFlag: Boolean
    ) {
        viewModelScope.launch {
            // Uses loadMemberType, so the AU_200 substitution is applied before the free-user
            // check.
            if (loadMemberType().isFreeUser()) {
                emitEvent(
                    RouteDetailEvent.ToWebView(
                        WebViewInputArg.create(
                            Route.MemberInduction(InductionFunction.ROUTE_TOTAL_NAVI),
                            false
                        )
                    )
                )
            } else {
                val baseRequest = routeDetailInputArg.routeSearchRequestable.baseRequest
                val routeType = routeDetailInputArg.routeSearchRequestable.routeType
                // The input's containsShadeRoute becomes shouldShowShadeRouteInfo in the request.
                val condition = routeDetailInputArg.containsShadeRoute
                // These three priorities are null when no route result has been loaded yet.
                val routeSearchPriorityTypeWalk = routeResult.value?.summary?.searchPriorityTypeWalk
                val routeSearchPriorityTypeBicycle = routeResult.value?.summary?.searchPriorityTypeBicycle
                val routeSearchPriorityTypeCar = routeResult.value?.summary?.searchPriorityTypeCar
                // Any other mobility type maps to null, and the let chain below then emits no
                // event.
                val transportType = when (routeSection.mobilityType) {
                    MobilityType.WALK -> RouteMapRequestType.WALK
                    MobilityType.CAR -> RouteMapRequestType.CAR
                    MobilityType.BICYCLE -> RouteMapRequestType.BICYCLE
                    else -> null
                }
                (
                    routeSection.fromTime?.let { fromTime ->
                        transportType?.let { transportType1 ->
                            val isHighwayStartPoint =
                                RouteMapRequest.run { routeSection.fromPoint.isHighwayOrServicePoint(baseRequest) }
                            val isHighwayEndPoint =
                                RouteMapRequest.run { routeSection.toPoint.isHighwayOrServicePoint(baseRequest) }
                            // Both point flags come from checking the departure and destination
                            // points against the base request before the request is built.
                            RouteMapRequest(
                                type = transportType1,
                                routeType = routeType,
                                departurePoint = routeSection.fromPoint,
                                destinationPoint = routeSection.toPoint,
                                searchCondition = baseRequest.condition,
                                startDateTime = fromTime,
                                shouldShowShadeRouteInfo = condition,
                                isShadePriorityRoute = freeUserFlag,
                                searchPriorityTypeWalk = routeSearchPriorityTypeWalk,
                                searchPriorityTypeBicycle = routeSearchPriorityTypeBicycle,
                                searchPriorityTypeCar = routeSearchPriorityTypeCar,
                                isDeparturePointOnTallRoad = isHighwayStartPoint,
                                isDestinationPointOnTallRoad = isHighwayEndPoint,
                                nextMoveSection = highwayMove
                            )
                        }
                    }
                        )?.let { request ->
                            emitEvent(RouteDetailEvent.ToRouteMap(request))
                        }
            }
        }
    }

    /**
     * One-shot commands for the screen, sent through emitEvent and read from eventFlow; several
     * are defined here but not created anywhere in this class.
     */
    sealed interface RouteDetailEvent {
        object Back : RouteDetailEvent
        data class ShowDiagram(val input: DiagramDetailInput) : RouteDetailEvent
        data class ShowSydeLiaList(val input: SydeLiaListInputArg) :
            RouteDetailEvent
        data class ShowRouteFare(val routeFare: Pair<RouteFare, TrainFareSelection?>) :
            RouteDetailEvent
        object Dismiss : RouteDetailEvent
        data class ToEvtaTecSetting(val input: EvtaTecSettingInputArg) :
            RouteDetailEvent
        data class ShowDialog(val uiModel: DialogUiModel) : RouteDetailEvent
        data class ShowErrorDialog(val uiModel: ErrorDialogUiModel) : RouteDetailEvent
        data class ToCalendarShare(val calendarShare: CalendarShareSource) : RouteDetailEvent
        data class ToRouteMap(val routeMapRequest: RouteMapRequest) : RouteDetailEvent
        data class ShowSnackbar(val uiModel: SnackbarUiModel) : RouteDetailEvent
        data class ToValdeVanDelete(val input: ValdeVanInputArg) : RouteDetailEvent
        data class SendActionSendIntent(val intentSendSource: ShareIntent) : RouteDetailEvent
        data class SendActionViewIntent(val uri: Uri) : RouteDetailEvent
        data class ToWebView(val input: WebViewInputArg) : RouteDetailEvent
        data class ShowMinoTo(val input: MinoToDetailInputArg) :
            RouteDetailEvent
        object Refresh : RouteDetailEvent
        data class ShowTransportInformation(val input: TransportInformationInputArg) :
            RouteDetailEvent
    }

    /**
     * The factory type that creates this view model from a RouteDetailInputArg.
     */
    interface RouteDetailKey : ViewModelFactory<RouteDetailViewModel, RouteDetailInputArg>

    companion object : ViewModelFactoryProvider<RouteDetailKey, RouteDetailInputArg> {
        /**
         * The SavedStateHandle key of the bookmark key; changing it means a previously saved
         * bookmark key is no longer found and the input's key is used again.
         */
        private const val STATE_BOOKMARK_KEY = "key_saved_state_route_bookmark_key"
    }
}
