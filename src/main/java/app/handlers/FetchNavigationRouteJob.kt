/*
 * Asks the view model's route search use case to fetch a route for the input argument's map
 * request.
 */
package app.handlers

import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel

class FetchNavigationRouteJob(private val viewModel: RouteMapViewModel) {

    suspend fun run() {
        viewModel.routeSearchUseCase.fetchNavigationRoute(viewModel.inputArg.mapRequest)
    }
}
