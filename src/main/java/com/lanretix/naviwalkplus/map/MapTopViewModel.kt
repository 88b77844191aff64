/*
 * Turns map touches into one-off events for the map's top screen. Two collectors in init follow
 * the coordinate and POI streams of the touch use case's first part for as long as the view model
 * lives. A touched coordinate, or a touched POI's coord, becomes ShowPoiResult with a Location
 * parameter. A null POI becomes DismissEvent, and a null coordinate sends nothing. Events pass
 * through a shared flow with no replay, so only active collectors of eventFlow see them.
 */
package com.lanretix.naviwalkplus.map

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.currentlocation.EventChannelHolder
import app.map.presenter.CursorPair
import app.map.presenter.ScrollCursorPair
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MapTopViewModel(
    mapTouchEventUseCase: ScrollCursorPair,
    mapPositionUseCase: CursorPair,
    analyticsTracker: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analyticsTracker {

    private val mapPositionUseCase: CursorPair = mapPositionUseCase

    private val eventChannel: MutableSharedFlow<MapTopEvent> = MutableSharedFlow()

    val eventFlow: SharedFlow<MapTopEvent> = eventChannel.asSharedFlow()


    /**
     * A fresh holder is created with each view model instance.
     */
    val mapController: EventChannelHolder = EventChannelHolder()

    init {
        mapTouchEventUseCase.first().observeCoordinates().onEach { coordinate ->
            coordinate?.let {
                emitEvent(MapTopEvent.ShowPoiResult(PoiResultParameter.Location(it)))
            }
        }.launchIn(viewModelScope)

        mapTouchEventUseCase.first().observePoi().onEach { poi ->
            val event = poi?.let {
                // A POI touch produces the same event type as a coordinate touch, built from the
                // POI's coord alone.
                MapTopEvent.ShowPoiResult(PoiResultParameter.Location(it.coord))
            } ?: MapTopEvent.DismissEvent

            emitEvent(event)
        }.launchIn(viewModelScope)

    }

    fun emitEvent(event: MapTopEvent) {
        // Each event is emitted in its own coroutine in viewModelScope.
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    sealed interface MapTopEvent {

        object EmptyEvent : MapTopEvent

        object DismissEvent : MapTopEvent

        data class ShowPoiResult(val poiResultParameter: PoiResultParameter) : MapTopEvent

    }
}
