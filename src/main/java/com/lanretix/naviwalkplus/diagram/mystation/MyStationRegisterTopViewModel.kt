package com.lanretix.naviwalkplus.diagram.mystation

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import app.route.ui.ErrorDialogViewModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.nav.asUiLiveData
import member.MemberUseCaseOutput
import app.ui.routemodel.DiagramHistoryListUiModel
import app.activity.ApiResult
import app.activity.Placeholder
import viewmodel.uiScope
import search.CoursePoiUseCase
import search.LocationPoiUseCase
import app.diagram3.DiagramHistoryUseCase
import app.diagram3.MyStationUseCase

class MyStationRegisterTopViewModel(
    val autoCompleteUseCase: CoursePoiUseCase,
    val diagramHistoryUseCase: DiagramHistoryUseCase,
    val aroundPoiUseCase: LocationPoiUseCase,
    val myStationUseCase: MyStationUseCase,
    val memberUseCaseOutput: MemberUseCaseOutput,
    val input: MyStationRegisterTopInputArg,
    analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analytics {

    /**
     * Starts in FailureState, the same state an empty keyword resets to, so isSearching starts
     * false.
     */
    private val stationState: MutableStateFlow<MyStationNodeState> =
        MutableStateFlow(MyStationNodeState.FailureState)
    val stationStateView: LiveData<MyStationNodeState> =
        stationState.asUiLiveData(uiScope())

    /**
     * Null until the first result is stored. Because of filterNotNull, autoCompleteResults emits
     * nothing before that.
     */
    val searchKeywordState: MutableStateFlow<ApiResult<DiagramHistoryListUiModel>?> =
        MutableStateFlow(null)
    val autoCompleteResults: LiveData<ApiResult<DiagramHistoryListUiModel>> =
        searchKeywordState.filterNotNull().asUiLiveData(uiScope())
    /**
     * Null values never reach searchFlow, so setting null stops new searches without emitting.
     */
    private val searchChannelState: MutableStateFlow<String?> = MutableStateFlow(null)
    private val searchFlow =
        searchChannelState
            .filterNotNull()
    /**
     * Each auto-complete result is checked against this value when the result arrives, not against
     * the keyword that was searched. A result that lands after the field is cleared is therefore
     * discarded.
     */
    val keywordState: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * combine re-evaluates when either flow changes. Example: results for "ab" give SuccessState,
     * then clearing the keyword makes this false at once, before stationState is reset.
     */
    val isSearching: LiveData<Boolean> =
        stationState.combine(keywordState) { state, keyword ->
            state is MyStationNodeState.SuccessState && keyword.isNotEmpty()
        }.asUiLiveData(uiScope())

    val registerChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    val registerEvents: SharedFlow<Any> = registerChannel.asSharedFlow()
    val deleteChannel: MutableSharedFlow<Any> =
        MutableSharedFlow()
    val deleteEvents: SharedFlow<Any> =
        deleteChannel.asSharedFlow()
    val navigateChannel: MutableSharedFlow<Any> =
        MutableSharedFlow()
    val navigateEvents: SharedFlow<Any> =
        navigateChannel.asSharedFlow()
    val loadingState: ErrorDialogViewModel = ErrorDialogViewModel(ErrorDialogViewModel.Mode.Default)
    val eventSource: Placeholder = Placeholder()

    init {
        // Collected in viewModelScope, so collection stops when the ViewModel is cleared.
        autoCompleteUseCase.output.autoCompleteResult()
            .onEach { autoCompleteResult ->
                val keyword = keywordState.value
                // An empty keyword resets the state regardless of the result
                if (keyword.length < 1) {
                    // Same as the initial state, so a cleared keyword looks like no search was
                    // made.
                    stationState.value = MyStationNodeState.FailureState
                    return@onEach
                }
                when (autoCompleteResult) {
                    is ApiResult.SuccessResult -> {
                        // An empty success gives IdleState. Only a non-empty list becomes
                        // SuccessState and carries the data that isSearching depends on.
                        stationState.value =
                            if (autoCompleteResult.data.isEmpty()) {
                                MyStationNodeState.IdleState
                            } else {
                                MyStationNodeState.SuccessState(autoCompleteResult.data)
                            }
                    }

                    is ApiResult.ErrorResult -> {
                        // An error sets LoadingState, not FailureState. isSearching reads false
                        // for it because only SuccessState counts.
                        stationState.value = MyStationNodeState.Loading
                    }
                }
            }
            .launchIn(viewModelScope)
        diagramHistoryUseCase.first().observeLoadOrderByTimeResult(eventSource)
            .onEach { }
            .launchIn(viewModelScope)
        aroundPoiUseCase.output.aroundStations(null)
            .onEach { }
            .launchIn(viewModelScope)
        // eventSource is passed in so the register result can be tied to this screen's
        // Placeholder.
        myStationUseCase.first().observeRegisterResult(eventSource)
            .onEach { }
            .launchIn(viewModelScope)
    }

    companion object :
        ViewModelFactoryProvider<
                MyStationRegisterTopViewModelKey,
                MyStationRegisterTopInputArg,
                >

    interface MyStationRegisterTopViewModelKey :
        ParameterizedViewModelFactory<MyStationRegisterTopViewModel, MyStationRegisterTopInputArg>
}
