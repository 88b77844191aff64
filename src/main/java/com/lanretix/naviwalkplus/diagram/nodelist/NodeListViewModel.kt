/*
 * Holds the node list screen state. On construction it starts collecting the use case's POI list
 * through a collector bound to this view model, then launches a fetch keyed by the input's search
 * text. Results reach the UI as LiveData derived from a state flow, and one-shot search, error and
 * navigation events go out through shared flows.
 */
package com.lanretix.naviwalkplus.diagram.nodelist

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.liveDataContext
import app.nav.asUiLiveData
import app.poi.usecase.PoiPair
import app.route.ui.ErrorDialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.startup.flow.CollectFlowHelper
import app.startup.flow.StateFlowMapper
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg.FromWidgetTop
import kotlinx.coroutines.flow.MutableSharedFlow
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import nodelist.FetchNodeList
import nodelist.NodeListInitCollector

class NodeListViewModel(
    val nodeSearchUseCase: PoiPair,
    val inputArg: NodeListInputArg,
    analyticsTracker: AnalyticsTracker
): ViewModel(), AnimationEventListener by analyticsTracker {
    /**
     * The fragment builds this view model through createFactory, passing the injected Factory and
     * the navigation input argument.
     */
    interface Factory: ParameterizedViewModelFactory<NodeListViewModel, NodeListInputArg>
    companion object: ViewModelFactoryProvider<Factory, NodeListInputArg>

    @JvmField
    val searchTextInput = ErrorDialogViewModel()

    @JvmField
    val isDiagramTop = inputArg !is FromWidgetTop

    /**
     * Empty until the first non-empty result; nodeList is derived from this flow.
     */
    val nodeListFlow = MutableStateFlow<List<Poi>>(emptyList())
    val nodeList: LiveData<List<Poi>> = StateFlowMapper(nodeListFlow).asUiLiveData(liveDataContext())

    /**
     * Default MutableSharedFlow has no replay or buffer: emit suspends until current subscribers
     * take the value, and a value emitted with no subscribers is lost.
     */
    val searchEvents = MutableSharedFlow<TransportDirectionInputArg>()
    val searchEventFlow: SharedFlow<TransportDirectionInputArg> = searchEvents.asSharedFlow()

    val errorEvents = MutableSharedFlow<ErrorDialogUiModel>()
    val errorFlow: SharedFlow<ErrorDialogUiModel> = errorEvents.asSharedFlow()

    val navigationEvents = MutableSharedFlow<Unit>()
    val navigationFlow: SharedFlow<Unit> = navigationEvents.asSharedFlow()

    init {
        // Launched in viewModelScope, so collection continues until the view model is cleared.
        CollectFlowHelper(
            nodeSearchUseCase.secondary().observePoiList(),
            NodeListInitCollector(this)
        ).launchIn(viewModelScope)
        val searchText = inputArg.searchText
        searchTextInput.hide()
        // FetchNodeList serves as the coroutine body, given this view model and the search text as
        // listId; it runs in viewModelScope and is cancelled on clear.
        viewModelScope.launch(
            block = FetchNodeList(
                viewModel = this@NodeListViewModel,
                listId = searchText
            )
        )
    }
}
