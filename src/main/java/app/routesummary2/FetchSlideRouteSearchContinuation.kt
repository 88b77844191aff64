/*
 * Asks the view model's route search use case for its display flow, then has that flow fetch the
 * slide route search result for the stored request.
 */
package app.routesummary2

import com.lanretix.naviwalkplus.domainmodel.request.SlideRouteSearchRequest
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchViewModel

internal class FetchSlideRouteSearchContinuation(
    private val viewModel: SlideRouteSearchViewModel,
    private val request: SlideRouteSearchRequest
) {
    suspend fun fetch() {
        val flow = viewModel.routeSearchUseCase.getDisplayFlow()
        flow.fetchSlideRouteSearchResult(request)
    }
}
