/*
 * Holds the around-spot map screen's inputs and use cases and turns requests into one-shot events.
 * Every event goes through emitEvent into a shared flow, and the screen observes that flow through
 * state. showTutorialIfNeeded reads a stored flag, sends the tutorial event only when the flag is
 * unset, and then saves the flag so the tutorial is not sent again. Analytics calls are delegated
 * to the given tracker.
 */
package com.lanretix.naviwalkplus.map

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currentlocation.EventChannelHolder
import app.map.presenter.CursorPair
import app.map.presenter.ScrollCursorPair
import app.poi.usecase.WeatherPair
import app.usecase.appinfo.PanelSetProvider
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg
import app.flow.toLiveEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AroundSpotMapViewModel(
    private val mapPositionUseCase: CursorPair,
    val poiSearchUseCase: WeatherPair,
    val mapTouchEventUseCase: ScrollCursorPair,
    private val usageAnnouncementUseCase: PanelSetProvider,
    val input: AroundSpotMapInputArg,
    analyticsTracker: AnalyticsTracker,
) : ViewModel(), AnimationEventListener by analyticsTracker {
    /**
     * The companion implements ViewModelFactoryProvider, typed with the factory contract declared
     * below and with AroundSpotMapInputArg.
     */
    companion object : ViewModelFactoryProvider<AroundSpotMapViewModelFactoryContract, AroundSpotMapInputArg>

    /**
     * The flow is created with no replay and no buffer, so an event emitted while nothing collects
     * is dropped rather than queued.
     */
    internal val eventFlow = MutableSharedFlow<AroundSpotMapEvent>()
    val state = eventFlow.toLiveEvent()

    sealed interface AroundSpotMapEvent {
        data class ShowPoiResult(
            val poiResultParameter: PoiResultParameter.Category,
        ) : AroundSpotMapEvent

        object TouchEvent : AroundSpotMapEvent

        object TutorialEvent : AroundSpotMapEvent

        object ReloadEvent : AroundSpotMapEvent

        object CloseEvent : AroundSpotMapEvent
    }

    /**
     * Each call launches its own coroutine in viewModelScope, so callers need not suspend, and no
     * event is sent once the scope is cancelled.
     */
    fun emitEvent(aroundSpotMapEvent: AroundSpotMapEvent) {
        viewModelScope.launch {
            eventFlow.emit(aroundSpotMapEvent)
        }
    }

    fun showTutorialIfNeeded() {
        viewModelScope.launch {
            if (usageAnnouncementUseCase.getFirstPanel().alreadyShowedAroundSearchTutorial()) {
                return@launch
            }
            // emitEvent starts a separate coroutine, so the save below does not wait for the event
            // to be delivered.
            emitEvent(AroundSpotMapEvent.TutorialEvent)
            usageAnnouncementUseCase.getSecondPanel().saveAlreadyShowedAroundSearchTutorial()
        }
    }

    @JvmField internal val subscriptions = EventChannelHolder()

    interface AroundSpotMapViewModelFactoryContract : ParameterizedViewModelFactory<AroundSpotMapViewModel, AroundSpotMapInputArg>
}
