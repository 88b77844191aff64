/*
 * Fetches the last known location through the primary search use case and stores the outcome in
 * the view model's search state.
 */
package app.poi.detail

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmViewModel

class LastLocationFetchJob(private val viewModel: PoiDetailConfirmViewModel) {

    suspend operator fun invoke() {
        val result = when (val result = viewModel.poiSearchUseCase.primary().fetchLastLocationAsPositioningLocation()) {
            is ApiResult.SuccessResult -> {
                // Success data becomes a positioning search location with the same call tag, while
                // an error result is stored unchanged.
                ApiResult.SuccessResult(PoiSearchLocation.PositioningValue.fromLocation(result.data), result.callTag)
            }
            is ApiResult.ErrorResult -> result
        }
        viewModel.poiSearchState.value = result
    }
}
