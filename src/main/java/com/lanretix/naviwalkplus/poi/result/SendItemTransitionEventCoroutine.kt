/*
 * Emits a transition event on the shared view model's transitionFlow, suspending until the flow
 * accepts it.
 */
package com.lanretix.naviwalkplus.poi.result

internal suspend fun SendItemTransitionEventCoroutine(
    sharedViewModel: PoiResultSharedViewModel,
    event: PoiResultSharedViewModel.TransitionEvent
) {
    sharedViewModel.transitionFlow.emit(event)
}
