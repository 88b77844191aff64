/*
 * Emits the station held by a Registered state to myStationFlow; any other DiagramDetailState
 * makes the cast throw ClassCastException.
 */
package com.lanretix.naviwalkplus.diagram.detail

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel.DiagramDetailState

internal suspend fun DiagramDetailViewModel.onClickMyStation(event: DiagramDetailState) {
    myStationFlow.emit((event as DiagramDetailState.Registered).myStation)
}
