/*
 * Picks the tab a diagram screen opens on and handles tab selection by sending one-off view events
 * to whoever collects eventFlow. The start argument is read once from the saved state when the
 * view model is built. initialize and onSelectTab then ask memberUseCaseOutput for the member type
 * and emit events through emitEvent into a shared flow. Analytics callbacks pass straight through
 * to analyticsTracker.
 */
package com.lanretix.naviwalkplus.diagram.tabtop

import analytics.model.AnalyticsEvent
import analytics.model.ProfileItem
import analytics.model.TrackerType

import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramTabTopInputArg

import app.diagram4.OpenTabType

import java.io.Serializable

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import app.route4.InductionFunction
import app.route4.Route

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener

import app.usecase.MemberStatusSource

@StabilityInferred(parameters = 0)
class DiagramTabTopViewModel(
    savedStateHandle: SavedStateHandle,
    val memberUseCaseOutput: MemberStatusSource,
    private val analyticsTracker: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * This is read once at construction. If the key "inputArg" is present, its stored value is
     * used; a missing key or a stored null both fall back to an argument that opens
     * OpenTabType.DIAGRAM.
     */
    val inputArg: DiagramTabTopInputArg = run {
        val arg = if (savedStateHandle.contains("inputArg")) {
            // The check looks only at the declared class, so it gives the same result every time.
            // It throws UnsupportedOperationException before the saved state is read if that class
            // is neither Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(DiagramTabTopInputArg::class.java) &&
                    !Serializable::class.java.isAssignableFrom(DiagramTabTopInputArg::class.java)
            ) {
                throw UnsupportedOperationException(DiagramTabTopInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            savedStateHandle.get<DiagramTabTopInputArg>("inputArg")
        } else {
            null
        }
        arg ?: DiagramTabTopInputArg(OpenTabType.DIAGRAM)
    }

    /**
     * These are one-off instructions to the screen. Each is a data class, so two events with the
     * same tab or route compare equal.
     */
    interface ViewEvent {
        @StabilityInferred(parameters = 1)
        data class ShowInitialTabEvent(
            val tabType: DiagramTabTopFragment.TabKind
        ) : ViewEvent

        @StabilityInferred(parameters = 1)
        data class SelectTabEvent(
            val tabType: DiagramTabTopFragment.TabKind = DiagramTabTopFragment.TabKind.DIAGRAM
        ) : ViewEvent

        @StabilityInferred(parameters = 0)
        data class ShowWebPageEvent(
            val webPageType: Route
        ) : ViewEvent
    }

    /**
     * The flow has no replay and no buffer. emit suspends until every current collector has taken
     * the event, and an event emitted while nothing is collecting is dropped, not kept for a later
     * collector.
     */
    private val eventChannel: MutableSharedFlow<ViewEvent> = MutableSharedFlow()
    val eventFlow: SharedFlow<ViewEvent> = eventChannel.asSharedFlow()

    /**
     * Each call starts its own coroutine in viewModelScope, so the caller never suspends, and
     * pending emits are cancelled when the view model is cleared.
     */
    private fun emitEvent(event: ViewEvent) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    /**
     * This and the other listener overrides below pass their arguments unchanged to
     * analyticsTracker and add no behaviour of their own.
     */
    override fun onResult(analyticsEvent: AnalyticsEvent) {
        analyticsTracker.onResult(analyticsEvent)
    }

    override fun onResultDetail(screen: AnalyticsEvent.Screen) {
        analyticsTracker.onResultDetail(screen)
    }

    override fun onRouteChanged(trackerType: TrackerType, event: AnalyticsEvent) {
        analyticsTracker.onRouteChanged(trackerType, event)
    }

    override fun onError(userId: String) {
        analyticsTracker.onError(userId)
    }

    override fun onPlacePicked(analyticsUserProfile: ProfileItem) {
        analyticsTracker.onPlacePicked(analyticsUserProfile)
    }

    // Members without the paid functions are shown the induction page and kept on the diagram tab.
    fun initialize(tabType: DiagramTabTopFragment.TabKind) {
        // The member type is fetched even when tabType is DIAGRAM, but that case ignores it and
        // always emits ShowInitialTabEvent(DIAGRAM). Any other tab is kept only when
        // canUse200Functions() returns true.
        viewModelScope.launch {
            val memberType = memberUseCaseOutput.getMemberType()
            if (tabType == DiagramTabTopFragment.TabKind.DIAGRAM ||
                    memberType.canUse200Functions()
            ) {
                emitEvent(ViewEvent.ShowInitialTabEvent(tabType))
            }
            else {
                val productWebInduction =
                    Route.MemberInduction(InductionFunction.TIMETABLE_OPERATION_INFO)
                emitEvent(ViewEvent.ShowWebPageEvent(productWebInduction))
                emitEvent(ViewEvent.ShowInitialTabEvent(DiagramTabTopFragment.TabKind.DIAGRAM))
            }
        }
    }

    // Selecting a restricted tab without the paid functions shows the induction page and returns to the diagram tab.
    fun onSelectTab() {
        // No tab is passed in, so the check does not depend on which tab was chosen. A member who
        // can use the functions gets no event at all, and their selection stands.
        viewModelScope.launch {
            if (!memberUseCaseOutput.getMemberType().canUse200Functions()) {
                val productWebInduction =
                    Route.MemberInduction(InductionFunction.TIMETABLE_OPERATION_INFO)

                emitEvent(ViewEvent.ShowWebPageEvent(productWebInduction))
                // The no-argument SelectTabEvent targets DIAGRAM through its default value.
                emitEvent(ViewEvent.SelectTabEvent())
            }
        }
    }
}
