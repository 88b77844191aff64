/*
 * Holds the route history list state and one-shot UI events for the history screen. At
 * construction it starts collecting the pinned source's history into mutableState, asks the recent
 * source to load by time, hides the loading dialog model and checks whether the pinned-route
 * caution dialog should appear. The list reaches the UI as eventFlow, which skips the initial
 * null, while dialog and search events go out through uiStateFlow. Analytics listener calls are
 * delegated to the injected tracker.
 */
package com.lanretix.naviwalkplus.route.routehistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.route.R
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogViewModel
import app.routehistory.RouteHistory
import app.ui.image.DrawableValue
import app.ui.image.ImageSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.activity.ApiResult
import app.style.TextValue
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import app.usecase.ShouldShowResult
import app.usecase.RouteHistoryUseCase

class RouteHistoryListViewModel @Inject constructor(
    val useCase: RouteHistoryUseCase,
    analytics: AnalyticsTracker
) : ViewModel(),
    AnimationEventListener by analytics {

    companion object {}

    sealed interface ViewModelEvent {
        class ShowDialogEvent(val dialog: DialogUiModel) : ViewModelEvent
        class SearchRouteEvent(val request: RouteSearchRequest) : ViewModelEvent
    }

    /**
     * Default MutableSharedFlow with no replay and no buffer, so emit suspends until every current
     * collector has taken the event.
     */
    val eventChannel = MutableSharedFlow<ViewModelEvent>()
    /**
     * Starts as null so nothing is shown before the first result; a StateFlow keeps only the
     * latest value and replays it to each new collector, such as a recreated view.
     */
    val mutableState = MutableStateFlow<ApiResult<List<RouteHistory>>?>(null)
    val eventFlow = mutableState.filterNotNull()
    val uiStateFlow = eventChannel.asSharedFlow()

    /**
     * No replay: an event emitted while nothing collects uiStateFlow is dropped.
     */
    suspend fun emitEvent(event: ViewModelEvent) = eventChannel.emit(event)

    val loadingState = ErrorDialogViewModel()

    init {
        useCase.pinnedSource.observeHistory()
            .onEach { mutableState.value = it }
            .launchIn(viewModelScope)
        // The history is loaded once the collector above listens (loadedRoutes replays nothing).
        viewModelScope.launch { useCase.recentSource.loadOrderByTime() }

        loadingState.hide()

        viewModelScope.launch {
            handleResult()
        }
    }

    /**
     * 案内ダイアログの表示判定
     */
    suspend fun handleResult() {
        // SHOULD_SHOW emits the caution dialog and then resets the announcement, ALREADY_SHOWED
        // only resets, and SHOULD_NOT_SHOW does nothing.
        when (useCase.pinnedSource.shouldShow()) {
            ShouldShowResult.SHOULD_NOT_SHOW -> Unit
            ShouldShowResult.SHOULD_SHOW -> {
                val message = TextValue.text(R.string.interim_release_message)
                val title = TextValue.ResourceText(R.string.route_history_pinned_caution)
                val image = ImageSource(DrawableValue.Resource(R.drawable.img_save_route_caution), null)
                val dialogUiModel = DialogUiModel(messageText = message, positiveButtonRes = R.string.app_ok, titleText = title, imageSource = image)
                val event = ViewModelEvent.ShowDialogEvent(dialogUiModel)

                // Emitted in its own coroutine so the reset below runs without waiting for a
                // collector to take the dialog event.
                viewModelScope.launch {
                    eventChannel.emit(event)
                }

                useCase.recentSource.resetUsageAnnouncement()
            }
            ShouldShowResult.ALREADY_SHOWED -> {
               useCase.recentSource.resetUsageAnnouncement()
            }
        }
    }
}
