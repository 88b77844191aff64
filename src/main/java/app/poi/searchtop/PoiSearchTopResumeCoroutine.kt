/*
 * Chooses where to fetch surrounding POIs from the screen's search type. Opened from navigation,
 * it uses the current location. Opened from the map, it uses the given POI's coordinate, or the
 * map centre when there is no POI. Every fetch carries aroundPoiCallTag, and the time-ordered
 * history load starts only after the fetch call returns.
 */
package app.poi.searchtop

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter

// Work run when the POI search top screen resumes: refresh the surrounding POIs, then the search history.
class PoiSearchTopResumeCoroutine internal constructor(viewModel: PoiSearchTopViewModel) {
    val viewModel = viewModel

    suspend operator fun invoke() {
        val poiSearchType = viewModel.searchType
        val locationPair = viewModel.locationPair
        if (poiSearchType is PoiSearchTypeParameter.FromNavi) {
            locationPair.secondary().fetchAroundPoiWithCurrentLocation(viewModel.aroundPoiCallTag)
        } else if (poiSearchType is PoiSearchTypeParameter.FromMap) {
            val poi = poiSearchType.poi
            if (poi != null) {
                locationPair.secondary().fetchAroundPoiWithCenterCoordinate(
                    poi.coord,
                    viewModel.aroundPoiCallTag
                )
            } else {
                locationPair.secondary().fetchAroundPoiWithMapCenterLocation(viewModel.aroundPoiCallTag)
            }
        } else {
            // Any other search type ends the resume with this exception, so the history is not
            // loaded either.
            throw NoWhenBranchMatchedException()
        }
        viewModel.historyUseCaseProvider.instance().loadOrderByTime()
    }
}
