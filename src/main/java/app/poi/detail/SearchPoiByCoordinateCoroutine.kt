/*
 * Starts an address lookup for a coordinate. It shows the map camera's loading state and clears
 * the map-padding flag. It then fetches the address through the secondary POI search use case,
 * tagged with the first analytics marker.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

class SearchPoiByCoordinateCoroutine(private val resultContainerViewModel: PoiResultContainerViewModel, private val coordinate: Coordinate) {
    suspend operator fun invoke() {
        // The loading panel shows before the address lookup.
        resultContainerViewModel.mapCameraState.showLoading()

        resultContainerViewModel.hasMapPadding = false

        val analyticsMarker =
            resultContainerViewModel.firstAnalyticsMarker

        resultContainerViewModel.run {
            poiSearchUseCase.secondary().fetchAddress(coordinate, analyticsMarker)
        }
    }
}
