/*
 * Holds navigation state for screens and exposes it as flows. update pushes each non-null guide
 * into eventsChannel and stores the position. showItem turns guidance events into an arrival state
 * and republishes them. submit hands route results to collectors of tertiaryFlow, or destroys
 * their route. The flow getters return read-only views of the mutable fields.
 */
package app.flow

import app.activity.ApiResult
import app.geo2.clearValue
import app.startup.flow.StateFlowMapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import navigation.arrival.ArrivalState
import navigation.guide.NavigationEvent
import navigation.guide.NavigationGuide
import navigation.guide.NavigationPosition
import navigation.guide.NavigationRoute

class NavigationRepository : ScreenView, FlowProvider {
    /**
     * Latest position from update, null until the first one arrives; locationSource wraps this
     * same flow.
     */
    val navigationState = MutableStateFlow<NavigationPosition?>(null)
    val arrivalState = MutableStateFlow(ArrivalState.INIT)

    /**
     * With no replay and one extra slot, tryEmit succeeds only while subscribers have room, so a
     * second value sent before collection is rejected; submit answers that by destroying the
     * route.
     */
    val destroyRequests = MutableSharedFlow<ApiResult<NavigationRoute>>(extraBufferCapacity = 1)
    val eventsChannel = MutableSharedFlow<NavigationGuide>(extraBufferCapacity = 1)
    val commandChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val resultChannel = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 1)

    override fun primaryFlow(): SharedFlow<NavigationGuide> {
        return eventsChannel.asSharedFlow()
    }

    override fun secondaryFlow(): StateFlow<ArrivalState> {
        return arrivalState.asStateFlow()
    }

    override fun dismiss() {
        // The tryEmit result is ignored, so a signal sent while the slot is still occupied is
        // lost; combinedFlow feeds this channel into its TransformingFlow.
        commandChannel.tryEmit(Unit)
    }

    override fun setEnabled(enabled: Boolean) {
        // true maps to ARRIVED and false back to INIT; the position is cleared in both cases.
        bind(if (enabled) ArrivalState.ARRIVED else ArrivalState.INIT)
        navigationState.clearValue()
    }

    override fun locationSource(): StateFlowMapper<NavigationPosition?> {
        return StateFlowMapper(navigationState, 2)
    }

    /**
     * USER_CONTROL and UNKNOWN disable, ARRIVE_DESTINATION enables; every event then reaches
     * resultChannel, after the state change.
     */
    override fun showItem(event: NavigationEvent) {
        when (event) {
            NavigationEvent.USER_CONTROL,
                NavigationEvent.UNKNOWN,
                -> setEnabled(false)

            NavigationEvent.ARRIVE_DESTINATION,
                -> setEnabled(true)
        }
        resultChannel.tryEmit(event)
    }

    override fun update(
        guide: NavigationGuide?,
        position: NavigationPosition?
    ) {
        // A null guide emits nothing, but the position is always assigned, so a null position
        // overwrites the stored one.
        guide?.let {
            eventsChannel.tryEmit(it)
        }
        navigationState.value = position
    }

    override fun bind(state: ArrivalState) {
        arrivalState.value = state
    }

    override fun combinedFlow(): TransformingFlow {
        return TransformingFlow(0, commandChannel, this);
    }

    override fun submit(result: ApiResult<NavigationRoute>) {
        // Checked first because a shared flow with no subscribers accepts tryEmit and discards the
        // value, which would leave the route neither delivered nor destroyed.
        if (destroyRequests.subscriptionCount.value != 0) {
            if (!destroyRequests.tryEmit(result)) {
                // The buffer is full, so the route cannot be delivered; release it
                result.dataOrNull?.libraGuidanceRoute?.destroy()
            }
        } else {
            // Nobody collects the result, so release the route right away
            result.dataOrNull?.libraGuidanceRoute?.destroy()
        }
    }

    override fun tertiaryFlow(): SharedFlow<ApiResult<NavigationRoute>> {
        return destroyRequests.asSharedFlow();
    }

    override fun quaternaryFlow(): SharedFlow<NavigationEvent> {
        return resultChannel.asSharedFlow();
    }
}
