/*
 * Starts a detail load for a POI after setting the loader to loading. Poi.Other is looked up as an
 * address by its coordinate, and any other POI as detail by code and node. Both calls are tagged
 * with the view model's subscriptions.
 */
package app.poi.detail

import app.route.ui.ErrorDialogViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel

class PoiDetailFetchJob(private val poi: Poi, private val viewModel: PoiResultItemViewModel) {

    suspend operator fun invoke() {
        when (poi) {
            is Poi.Other -> {
                viewModel.poiLoader.updateStatus(ErrorDialogViewModel.Status.LoadingStatus)
                viewModel.addressSearchUseCase.secondary().fetchAddress(
                    coordinate = poi.coord,
                    callTag = viewModel.subscriptions
                )
            }
            else -> {
                // Only a node POI carries a node id
                val node = (poi as? Poi.CategorizedPoi)?.node
                // With neither code nor node, nothing is requested and the loader is left as it
                // is. Otherwise a missing one is sent as an empty string.
                if (poi.code != null || node != null) {
                    viewModel.poiLoader.updateStatus(ErrorDialogViewModel.Status.LoadingStatus)
                    viewModel.poiDetailUseCase.secondary().fetchDetail(
                        poiId = poi.code.orEmpty(),
                        detailKey = node.orEmpty(),
                        callTag = viewModel.subscriptions
                    )
                }
            }
        }
    }
}
