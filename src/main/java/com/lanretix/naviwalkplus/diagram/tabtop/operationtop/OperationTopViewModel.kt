/*
 * Drives an operation-top screen by collecting three use-case streams, started in init, and
 * turning their results into state flows for line autocomplete suggestions, nearby operations and
 * my-station information. Each state flow is exposed as LiveData that only emits once a non-null
 * state exists. The search text flow gates both the suggestion state and whether the suggestion
 * list is shown. fetchOperationData only calls the use cases' fetch methods, and this class writes
 * screen state solely from the observed streams. One-off UI events travel through a shared flow.
 */
package com.lanretix.naviwalkplus.diagram.tabtop.operationtop

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import app.route.ui.ErrorDialogViewModel
import app.location.RegisterError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.activity.ApiResult
import app.activity.Placeholder
import app.diagram3.ModelPair
import app.diagram3.StatePair
import app.poi.usecase.CoursePair
import app.usecase.MemberStateUseCase
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import app.transport.parcel.LineCompressedMyStationInformation
import app.style.ColorValue
import app.style.TextValue
import app.route4.InductionFunction
import app.route4.Route

internal class OperationTopViewModel(
    val autoCompleteUseCase: CoursePair,
    val aroundOperationUseCase: StatePair,
    val myStationUseCase: ModelPair,
    private val memberStateUseCase: MemberStateUseCase,
    tracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by tracker {
    /**
     * Starts as null, meaning no suggestion state yet: the lines LiveData skips it and
     * isSearchAvailable reports false until the first result is mapped.
     */
    val linesStateFlow = MutableStateFlow<LinesState?>(null)
    val lines: LiveData<LinesState> = linesStateFlow
        .filterNotNull()
        .asUiLiveData(viewModelScope.coroutineContext)

    /**
     * Nothing in this class writes this value. The autocomplete observer reads it at the moment
     * each result arrives, and isSearchAvailable combines it with the lines state.
     */
    val searchTextFlow = MutableStateFlow("")
    /**
     * The suggestion list is shown once a lines state has arrived and while the text is not empty,
     * for Success and Exception alike (no result or network error: its message is the one row).
     */
    @JvmField
    val isSearchAvailable: LiveData<Boolean> = combine(
        linesStateFlow,
        searchTextFlow,
    ) { lines, searchText ->
        lines != null && searchText.isNotEmpty()
    }.asUiLiveData(viewModelScope.coroutineContext)

    /**
     * Stays null until the first nearby-operation result arrives, so observers of operationList
     * see nothing before then.
     */
    val operationListFlow = MutableStateFlow<OperationListResult?>(null)
    val operationList: LiveData<OperationListResult> = operationListFlow
        .filterNotNull()
        .asUiLiveData(viewModelScope.coroutineContext)

    /**
     * Stays null until the first my-station result arrives.
     */
    val informationFlow = MutableStateFlow<TimetableMinoToListUiState?>(null)
    val information: LiveData<TimetableMinoToListUiState> = informationFlow
        .filterNotNull()
        .asUiLiveData(viewModelScope.coroutineContext)

    /**
     * Has no replay, so an event emitted while nothing is collecting eventsFlow is lost rather
     * than queued.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventsFlow = events.asSharedFlow()

    @JvmField
    val snackbar = ErrorDialogViewModel(background = ColorValue.ResourceColor(2131099795))

    val searchRequest = Placeholder()

    /**
     * Every collector is launched here, so all three state flows are being fed before any caller
     * can trigger a fetch.
     */
    init {
        observeAutoCompleteSearch()
        observeAroundMinoToList()
        observeMyStation()
    }

    private fun observeAutoCompleteSearch() {
        autoCompleteUseCase.primary()
            .observeLineResults()
            .onEach { value ->
                @Suppress("UNCHECKED_CAST")
                val response = value as ApiResult<List<Line>>
                // Fewer than two characters typed: clear the suggestions
                if (searchTextFlow.value.length < 2) {
                    linesStateFlow.value = LinesState.Success(emptyList())
                    return@onEach
                }
                // An empty Success means no rows and no message, whereas an Exception carries a
                // single message row.
                val state = when (response) {
                    is ApiResult.SuccessResult -> {
                        if (response.data.isEmpty()) {
                            // An empty result becomes a message rather than an empty list.
                            LinesState.Exception(
                                TextValue.fromResource(R.string.diagramtabtop_autocomplete_no_result),
                            )
                        } else {
                            LinesState.Success(response.data)
                        }
                    }
                    is ApiResult.ErrorResult -> {
                        // Only a network RegisterError gets a message. Any other error becomes an
                        // empty Success, which shows no rows and no error text.
                        if (response.exception is RegisterError.Network) {
                            LinesState.Exception(TextValue.fromResource(R.string.diagramtabtop_autocomplete_network))
                        } else {
                            LinesState.Success(emptyList())
                        }
                    }
                }
                linesStateFlow.value = state
            }
            .launchIn(viewModelScope)
    }

    /**
     * Success allows a null list, so consumers must handle null as well as an empty list.
     */
    sealed class OperationListResult {
        data class Success(val operationList: List<LineOperation>?) : OperationListResult()
        data class Exception(val errorMessage: TextValue) : OperationListResult()
    }

    private fun observeAroundMinoToList() {
        aroundOperationUseCase.first()
            .observeAroundOperation()
            .onEach { value ->
                @Suppress("UNCHECKED_CAST")
                val response = value as ApiResult<List<LineOperation>>
                // Every ErrorResult maps to the same generic app-error text, whatever exception it
                // carries.
                when (response) {
                    is ApiResult.SuccessResult -> {
                        operationListFlow.value = OperationListResult.Success(response.data)
                    }

                    is ApiResult.ErrorResult -> {
                        operationListFlow.value =
                            OperationListResult.Exception(TextValue.fromResource(R.string.rrs_err_app_error))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    private fun observeMyStation() {
        myStationUseCase.first()
            .observeMyStationList(searchRequest)
            .onEach { value ->
                @Suppress("UNCHECKED_CAST")
                val response = value as ApiResult<List<MyStation>>
                // For example, stations A and B on rail 1 and C on rail 2 become two entries, in
                // first-seen order. Rail 1's information list is A's and B's minoToList entries
                // concatenated, and where ids repeat, the first occurrence is kept.
                when (response) {
                    is ApiResult.SuccessResult -> {
                        // Stations of one line are shown together, with their operation
                        // information merged without duplicate ids.
                        informationFlow.value = TimetableMinoToListUiState.Success(
                            response.data.groupBy { it.railId }.map { (_, stationList) ->
                                LineCompressedMyStationInformation(
                                    myStationList = stationList,
                                    informationList = stationList
                                        .mapNotNull { it.minoToList }
                                        .flatten()
                                        .distinctBy { it.id },
                                )
                            }
                        )
                    }

                    is ApiResult.ErrorResult -> {
                        informationFlow.value = TimetableMinoToListUiState.Exception(TextValue.ResourceText(2131951859))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    sealed class LinesState {
        data class Success(val lines: List<Line>) : LinesState()
        data class Exception(val errorMessage: TextValue) : LinesState()
    }

    /**
     * Success allows a null list, matching OperationListResult.
     */
    sealed class TimetableMinoToListUiState {
        data class Success(val informationList: List<LineCompressedMyStationInformation>?) : TimetableMinoToListUiState()
        data class Exception(val errorMessage: TextValue) : TimetableMinoToListUiState()
    }

    /**
     * Empty carries no action and is emitted for members who can use full functions.
     */
    sealed interface UiEvent {
        data class ToWebView(val type: Route) : UiEvent
        object Empty : UiEvent
    }

    /**
     * Fetches the operations around the user and the my-station information again.
     */
    suspend fun fetchOperationData() {
        // The two fetches run one after the other: the my-station fetch starts only after the
        // nearby-operation fetch returns. If the first throws, the second does not run.
        aroundOperationUseCase.second().fetchAroundOperation()
        myStationUseCase.second().fetch(searchRequest, true)
    }

    /**
     * Launching lets non-suspending callers emit, and each call runs in its own coroutine, so the
     * order of emissions across rapid calls is not guaranteed by this code.
     */
    fun emitEvent(event: UiEvent) {
        viewModelScope.launch {
            events.emit(event)
        }
    }

    fun onClickMinoToNotificationSetting() {
        viewModelScope.launch {
            // The member type is read in a coroutine because getMemberType is called from this
            // launch. The chosen event is then emitted from a further coroutine started by
            // emitEvent.
            if (memberStateUseCase.getMemberType().canUseFullFunctions()) {
                emitEvent(
                    UiEvent.Empty,
                )
            } else {
                // Members without full functions are sent to a member-induction page for
                // timetable-operation push notifications.
                emitEvent(
                    UiEvent.ToWebView(Route.MemberInduction(InductionFunction.TIMETABLE_OPERATION_PUSH)),
                )
            }
        }
    }

    companion object
}
