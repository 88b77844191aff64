package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * Runs a category search. The old results are cleared before fetching, so an earlier search's
 * results never mix with the new category results.
 */
class SearchPoiCoroutine(private val resultContainerViewModel: PoiResultContainerViewModel, private val poi: Poi?, private val categoryItem: CategoryItem) {
    suspend operator fun invoke() {
        resultContainerViewModel.poiSectionController.clearPoiList()

        resultContainerViewModel.setIsPaddingRequired(false)

        val analyticsMarker = resultContainerViewModel.id

        resultContainerViewModel.run {
            // With a poi the search centres on its coordinate; without one it centres on the map.
            if (poi != null) {
                poiSearchUseCase.secondary_()
                    .fetchCategoryAroundCoordinate(categoryItem, poi.coord, analyticsMarker)
            } else {
                poiSearchUseCase.secondary_().fetchCategoryAroundMapCenter(categoryItem, analyticsMarker)
            }
        }
    }
}
