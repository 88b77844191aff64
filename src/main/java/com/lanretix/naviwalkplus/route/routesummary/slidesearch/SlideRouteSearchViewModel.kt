/*
 * Holds the slide route search summary state. It derives start, via and goal labels from the base
 * request, begins in the loading state, subscribes to the route search source stream and then
 * requests the slide search result. The fragment sees only LiveData and read-only shared flows,
 * while the mutable flows stay internal.
 */
package com.lanretix.naviwalkplus.route.routesummary.slidesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryUiModel
import com.lanretix.naviwalkplus.route.routesummary.SummaryState
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailTabInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import app.usecase.TwinSource
import app.display.getRoutePoiLabel
import app.usecase2.SearchFlowPair
import app.routesummary2.ObserveRouteSearchResultContinuation
import viewmodel.liveDataScope
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class SlideRouteSearchViewModel(
    val routeSearchUseCase: SearchFlowPair,
    val memberStateUseCase: TwinSource,
    val inputArg: SlideRouteSearchInputArg,
) : ViewModel() {

    /**
     * Both are read once from the input at construction, before the label flows below, which
     * depend on routeSearchBaseRequest.
     */
    val slideRouteSearchRequest = inputArg.slideRouteSearchRequest
    val routeSearchBaseRequest = slideRouteSearchRequest.routeSearchRequest.baseRequest

    /**
     * The fragment builds its ViewModel factory through this companion, passing the injected
     * contract and the navigation input.
     */
    companion object : ViewModelFactoryProvider<SlideRouteSearchViewModelFactoryContract, SlideRouteSearchInputArg>

    interface SlideRouteSearchViewModelFactoryContract :
        ParameterizedViewModelFactory<SlideRouteSearchViewModel, SlideRouteSearchInputArg>

    /**
     * The MutableStateFlow is not kept anywhere, so only the initial label is ever emitted; if the
     * start label is null, filterNotNull drops it and nothing is emitted.
     */
    val startPoint = MutableStateFlow(routeSearchBaseRequest.start.getRoutePoiLabel())
        .filterNotNull()
        .asUiLiveData(liveDataScope())
    /**
     * Via points without a label are dropped, so three vias with one unlabeled yield two labels.
     */
    val viaPoints = MutableStateFlow(routeSearchBaseRequest.via.mapNotNull { it.getRoutePoiLabel() })
        .asUiLiveData(liveDataScope())
    val goalPoint = MutableStateFlow(routeSearchBaseRequest.goal.getRoutePoiLabel())
        .filterNotNull()
        .asUiLiveData(liveDataScope())

    /**
     * The summary begins as Loading until a search result replaces it.
     */
    internal val uiState = MutableStateFlow<RouteSummaryUiModel>(RouteSummaryUiModel(SummaryState.Loading))
    val summaryItems: LiveData<RouteSummaryUiModel> = uiState.asUiLiveData(liveDataScope())

    /**
     * No replay. A value emitted while no collector is active is not delivered later. toWebViewEvent
     * follows the same rule.
     */
    internal val toRouteDetailEvent = MutableSharedFlow<RouteDetailTabInputArg>()
    val refreshFlow: SharedFlow<RouteDetailTabInputArg> = toRouteDetailEvent.asSharedFlow()

    internal val toWebViewEvent = MutableSharedFlow<WebViewInputArg>()
    val eventFlow: SharedFlow<WebViewInputArg> = toWebViewEvent.asSharedFlow()

    init {
        // Every slide search result replaces the summary.
        routeSearchUseCase.conditionFlow.routeSearchSourceStream
            .onEach { ObserveRouteSearchResultContinuation(this@SlideRouteSearchViewModel, it).observe() }
            .launchIn(viewModelScope)

        // Same value as the property of the same name; the fetch runs in viewModelScope, so it is
        // cancelled when the view model is cleared.
        val slideRouteSearchRequest = inputArg.slideRouteSearchRequest
        viewModelScope.launch {
            routeSearchUseCase.getDisplayFlow().fetchSlideRouteSearchResult(slideRouteSearchRequest)
        }
    }
}
