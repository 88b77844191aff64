package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

class SearchPoiByCoordinateCoroutine(private val resultContainerViewModel: PoiResultContainerViewModel, private val coordinate: Coordinate) {
    suspend operator fun invoke() {
        // The previous list is cleared before the address lookup, so only results for this
        // coordinate are shown.
        resultContainerViewModel.poiSectionController.clearPoiList()

        resultContainerViewModel.setIsPaddingRequired(false)

        val analyticsMarker =
            resultContainerViewModel.firstAnalyticsMarker

        resultContainerViewModel.run {
            poiSearchUseCase.secondary_().fetchAddress(coordinate, analyticsMarker)
        }
    }
}
