/*
 * Runs one route search for a fixed request through the view model's use case, passing along the
 * view model's cancel signal.
 */
package app.routesummary

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel

class RouteSummaryMainRouteFetchJob(
    private val viewModel: RouteSummaryViewModel,
    private val request: RouteSearchRequest,
) {
    suspend fun execute() {
        viewModel.routeSearchUseCase.fetchRouteSearchResult(request, viewModel.cancelSignal)
    }
}
