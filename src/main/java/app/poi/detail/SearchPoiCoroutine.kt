/*
 * Runs a category search around the given POI's coordinate or, when poi is null, around the map
 * center. hasMapPadding is cleared before either fetch.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * Runs a category search. The loading panel shows before fetching.
 */
class SearchPoiCoroutine(private val resultContainerViewModel: PoiResultContainerViewModel, private val poi: Poi?, private val categoryItem: CategoryItem) {
    suspend operator fun invoke() {
        resultContainerViewModel.mapCameraState.showLoading()

        resultContainerViewModel.hasMapPadding = false

        // The coordinate search uses firstAnalyticsMarker, so the two searches are tagged with
        // different markers.
        val analyticsMarker = resultContainerViewModel.secondAnalyticsMarker

        resultContainerViewModel.run {
            // Both branches use the secondary search use case and the same category item and
            // marker.
            if (poi != null) {
                poiSearchUseCase.secondary()
                    .fetchCategoryAroundCoordinate(categoryItem, poi.coord, analyticsMarker)
            } else {
                poiSearchUseCase.secondary().fetchCategoryAroundMapCenter(categoryItem, analyticsMarker)
            }
        }
    }
}
