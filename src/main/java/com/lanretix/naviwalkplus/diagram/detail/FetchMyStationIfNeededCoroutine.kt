/*
 * For a member who is logged in and not premium, calls fetch on myStationUseCase.second() with
 * myStationEventSource and false; otherwise sets trackerState to Unknown.
 */
package com.lanretix.naviwalkplus.diagram.detail

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel.DiagramDetailState

internal suspend fun DiagramDetailViewModel.fetchMyStationIfNeeded() {
    if (memberUseCase.isLoggedIn() && !memberUseCase.isPremium()) {
        myStationUseCase.second()
            .fetch(myStationEventSource, false)
    } else {
        trackerState.value = DiagramDetailState.Unknown
    }
}
