/*
 * Holds state for the transport-line screen: a nullable list of lines, exposed as LiveData, and
 * three event flows. There is no init block and no collector here, so the state and channels
 * change only when something writes to the public mutable flows.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg
import app.route.ui.ErrorDialogViewModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import app.nav.asUiLiveData
import app.activity.Placeholder
import viewmodel.uiScope
import app.diagram3.MyStationUseCase
import app.diagram3.TransportLineUseCase

class TransportLineViewModel(
    val transportLineUseCase: TransportLineUseCase,
    val myStationUseCase: MyStationUseCase,
    val inputArg: TransportLineInputArg,
    analytics: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analytics {

    /**
     * Null means no list yet, and transportLines stays silent until a list is set. An empty list
     * does pass through and reaches the view.
     */
    val transportLineState: MutableStateFlow<List<PoiTransportLink>?> = MutableStateFlow(null)
    val transportLines: LiveData<List<PoiTransportLink>> =
        transportLineState.filterNotNull().asUiLiveData(uiScope())

    /**
     * All three channels use the default MutableSharedFlow with no replay, so an event emitted
     * before the view subscribes is lost. Each one has a read-only SharedFlow view for collectors.
     */
    val eventChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    val events: SharedFlow<Any> = eventChannel.asSharedFlow()

    val lineChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    val lineEvents: SharedFlow<Any> = lineChannel.asSharedFlow()

    val stationChannel: MutableSharedFlow<Any> = MutableSharedFlow()
    val stationEvents: SharedFlow<Any> = stationChannel.asSharedFlow()

    val loadingState: ErrorDialogViewModel = ErrorDialogViewModel()
    val eventSource: Placeholder = Placeholder()


    companion object :
        ViewModelFactoryProvider<TransportLineViewModelKey, TransportLineInputArg>

    interface TransportLineViewModelKey :
        ParameterizedViewModelFactory<TransportLineViewModel, TransportLineInputArg>
}
