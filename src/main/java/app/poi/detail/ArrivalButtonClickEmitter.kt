/*
 * Sends a POI to the view model's arrival request event each time emit runs in a coroutine.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel

/**
 * [PoiResultItemViewModel.requestArrivalEvent] を発火させる。
 */
internal class ArrivalButtonClickEmitter(
    private val viewModel: PoiResultItemViewModel,
) {
    suspend fun emit() {
        // Uses the latest POI state, or the input argument's POI while that state is null.
        val poi = viewModel.poiState.value ?: viewModel.inputArg.poi
        viewModel.requestArrivalEvent.emit(poi)
    }
}
