/*
 * Holds one navigation event and, when invoked, emits it into the view model's events flow.
 */
package com.lanretix.naviwalkplus.poi.searchresult

class EmitEventCoroutine(
    private val viewModel: PoiSearchResultListViewModel,
    private val event: PoiSearchResultListViewModel.NavigationEvent,
) {
    suspend operator fun invoke() {
        viewModel.events.emit(event)
    }
}
