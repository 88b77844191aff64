/*
 * Holds the state behind the menu's top screen and the one-shot navigation events it sends. The
 * member type is observed eagerly into a StateFlow that starts at null. Its first non-null value,
 * or any bookmark emission, clears loadingState, and each non-null value is also passed to a
 * MenuTopMemberTypeCollector bound to this ViewModel. Screens request navigation through
 * emitTransitionEvent and observe transitionEvents. All collection runs in viewModelScope and
 * stops when the ViewModel is cleared.
 */
package com.lanretix.naviwalkplus.menu

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.about.MenuType
import app.route.ui.DialogUiModel
import app.route4.InductionFunction
import app.usecase.TwinSource
import app.usecase2.EventFlowPair
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import menu.MenuTopMemberTypeCollector

class MenuTopViewModel(
    memberStateUseCase: TwinSource,
    valdeVanUseCase: EventFlowPair,
    analyticsTracker: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analyticsTracker {
    /**
     * Eagerly starts collecting at construction, so the value is current before any UI subscribes.
     * Null means no member type has arrived yet.
     */
    val memberState = memberStateUseCase.getPrimary().observeMemberType().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Starts true and is only set to false in this class, by whichever source in init emits first.
     */
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Compose state, so the menu list is drawn again when the member type's rows arrive.
     */
    var menuItems: List<MenuType> by mutableStateOf(emptyList())
    /**
     * There is no replay and no buffer. emit suspends until every current subscriber has taken the
     * event, and an event sent while nothing collects is dropped.
     */
    val transitionChannel: MutableSharedFlow<UiEvent> = MutableSharedFlow()
    /**
     * A read-only view, so collectors cannot emit.
     */
    val transitionEvents: SharedFlow<UiEvent> = transitionChannel.asSharedFlow()

    /**
     * Each case is one navigation or dialog request. The data classes carry the argument their
     * target needs, while the objects need none.
     */
    sealed interface UiEvent {
        object ToLoginPrompt : UiEvent

        object ToHomeScreen : UiEvent

        data class ToMemberInduction(
            val function: InductionFunction
        ) : UiEvent

        object ToMemberRegistration : UiEvent

        data class ToMyPoiList(
            val screenType: MyPoiScreenType
        ) : UiEvent

        data class ToMyStationList(
            val input: MyStationListInputArg
        ) : UiEvent

        object ToSearchScreen : UiEvent

        data class ToValdeVanDelete(
            val input: ValdeVanInputArg
        ) : UiEvent

        data class ToWebView(
            val input: WebViewInputArg
        ) : UiEvent

        data class ShowDialog(
            val dialogUiModel: DialogUiModel
        ) : UiEvent
    }

    fun emitTransitionEvent(uiEvent: UiEvent) {
        // Launching lets non-suspending callers, such as click handlers, emit an event even though
        // emit itself may suspend.
        viewModelScope.launch {
            transitionChannel.emit(uiEvent)
        }
    }

    /**
     * Runs after the property initializers above, so memberState and loadingState already exist
     * when these collectors start.
     */
    init {
        // filterNotNull skips the initial null, so loading ends only once a real member type has
        // arrived.
        memberState.filterNotNull().onEach {
            loadingState.value = false
        }.launchIn(viewModelScope)
        // The menu rows that fit the member type, again whenever it changes.
        memberState.filterNotNull().onEach(MenuTopMemberTypeCollector(this)::onMemberType).launchIn(viewModelScope)
        // Any bookmark emission also ends loading, even if the member type has not arrived yet.
        valdeVanUseCase.eventFlow.getBookmarks().onEach {
            loadingState.value = false
        }.launchIn(viewModelScope)
    }
}
