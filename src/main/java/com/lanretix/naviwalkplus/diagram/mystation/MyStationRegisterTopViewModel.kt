/*
 * Drives the my-station register screen: keyword autocomplete, around-station search, diagram
 * history and registration results. Each use-case flow is collected in viewModelScope from init.
 * The autocomplete handler writes stationState directly, while the other three hand each emission
 * to a helper bound to this ViewModel. Mutable flows hold the state, and LiveData views expose it
 * on uiScope, with filterNotNull hiding the null starting values. keywordState is shared: the
 * autocomplete handler reads its current value, and isSearching combines it with stationState.
 */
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
import app.usecase.MemberStatusSource
import app.ui.routemodel.DiagramHistoryListUiModel
import app.activity.ApiResult
import app.activity.Placeholder
import viewmodel.uiScope
import app.poi.usecase.AroundPoiUseCase
import app.poi.usecase.AutoCompleteUseCase
import app.diagram3.DiagramHistoryUseCase
import app.diagram3.MyStationUseCase
import app.mystation.ObserveAroundStationSearchLambda
import app.mystation.ObserveDiagramHistory
import app.mystation.ObserveRegisterResult
import app.ui.routemodel.AroundPoiResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MyStationRegisterTopViewModel(
    val autoCompleteUseCase: AutoCompleteUseCase,
    val diagramHistoryUseCase: DiagramHistoryUseCase,
    val aroundPoiUseCase: AroundPoiUseCase,
    val myStationUseCase: MyStationUseCase,
    val memberUseCaseOutput: MemberStatusSource,
    val input: MyStationRegisterTopInputArg,
    analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analytics {

    /**
     * Starts in Failure, the same state an empty keyword resets to, so isSearching starts
     * false.
     */
    val stationState: MutableStateFlow<MyStationNodeState> =
        MutableStateFlow(MyStationNodeState.Failure)
    val stationStateView: LiveData<MyStationNodeState> =
        stationState.asUiLiveData(uiScope())

    /**
     * Null until the first result is set, so autoCompleteResults emits nothing before then. After
     * that, each non-null value, success or error, reaches the view.
     */
    val searchKeywordState: MutableStateFlow<ApiResult<DiagramHistoryListUiModel>?> =
        MutableStateFlow(null)
    val autoCompleteResults: LiveData<ApiResult<DiagramHistoryListUiModel>> =
        searchKeywordState.filterNotNull().asUiLiveData(uiScope())
    /**
     * Around-station results. The null start never reaches searchFlow, so nothing is shown before
     * the first result.
     */
    val searchChannelState: MutableStateFlow<AroundPoiResult?> = MutableStateFlow(null)
    val searchFlow =
        searchChannelState
            .filterNotNull()
    /**
     * Holds the typed keyword. While it is empty, autocomplete results reset stationState to
     * Failure.
     */
    val keywordState: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * combine re-evaluates when either flow changes. Example: results for "ab" give Success,
     * then clearing the keyword makes this false at once, before stationState is reset.
     */
    val isSearching: LiveData<Boolean> =
        stationState.combine(keywordState) { state, keyword ->
            state is MyStationNodeState.Success && keyword.isNotEmpty()
        }.asUiLiveData(uiScope())

    /**
     * These channels have no replay or buffer, so events emitted while nothing collects are lost.
     */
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
    val loadingState: ErrorDialogViewModel = ErrorDialogViewModel()
    /**
     * The same eventSource instance is passed to the history, around-station and register
     * observers below.
     */
    val eventSource: Placeholder = Placeholder()

    init {
        autoCompleteUseCase.observeMyStationNodeResults()
            .onEach { autoCompleteResult ->
                val keyword = keywordState.value
                // An empty keyword resets the state regardless of the result
                if (keyword.length < 1) {
                    stationState.value = MyStationNodeState.Failure
                    return@onEach
                }
                when (autoCompleteResult) {
                    is ApiResult.SuccessResult -> {
                        // An empty success gives IdleState. Only a non-empty list becomes
                        // Success and carries the data that isSearching depends on.
                        stationState.value =
                            if (autoCompleteResult.data.isEmpty()) {
                                MyStationNodeState.Idle
                            } else {
                                MyStationNodeState.Success(autoCompleteResult.data)
                            }
                    }

                    is ApiResult.ErrorResult -> {
                        // An error sets Loading, not Failure. isSearching reads false
                        // for it because only Success counts.
                        stationState.value = MyStationNodeState.Loading
                    }
                }
            }
            .launchIn(viewModelScope)
        // Each history emission goes to a new ObserveDiagramHistory bound to this ViewModel.
        diagramHistoryUseCase.first().observeLoadOrderByTimeResult(eventSource)
            .onEach { ObserveDiagramHistory(this@MyStationRegisterTopViewModel)(it) }
            .launchIn(viewModelScope)
        // The helper is called with the collector's own continuation. If it returns the suspension
        // marker, this collector waits until the helper resumes it, so the next around-station
        // result is not handled before the current one finishes. Otherwise the collector continues
        // at once.
        aroundPoiUseCase.observeAroundStationResult(eventSource)
            .onEach { result ->
                suspendCoroutineUninterceptedOrReturn { cont -> ObserveAroundStationSearchLambda(this@MyStationRegisterTopViewModel, null).invoke(result, cont) }
            }
            .launchIn(viewModelScope)
        // Register results are collected the same way and handled by ObserveRegisterResult.
        myStationUseCase.first().observeRegisterResult(eventSource)
            .onEach { ObserveRegisterResult(this@MyStationRegisterTopViewModel)(it) }
            .launchIn(viewModelScope)
    }

    /**
     * The companion serves as the factory provider, keyed by the interface below and taking the
     * input argument.
     */
    companion object :
        ViewModelFactoryProvider<
                MyStationRegisterTopViewModelKey,
                MyStationRegisterTopInputArg,
                >

    interface MyStationRegisterTopViewModelKey :
        ParameterizedViewModelFactory<MyStationRegisterTopViewModel, MyStationRegisterTopInputArg>
}
