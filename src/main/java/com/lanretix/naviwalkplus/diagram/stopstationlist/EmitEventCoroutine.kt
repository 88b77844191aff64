/*
 * Hands a UI event to the view model by emitting it into refreshEvents.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist

internal suspend fun SydeLiaListViewModel.emitEvent(event: SydeLiaListViewModel.UiEvent) {
    refreshEvents.emit(event)
}
