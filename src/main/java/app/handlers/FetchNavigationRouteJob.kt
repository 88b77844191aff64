package app.handlers

import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel

class FetchNavigationRouteJob(private val viewModel: RouteMapViewModel) {

    suspend fun run() {
        // The request comes from the screen arguments; this job only starts the fetch.
        viewModel.routeStore.repository().fetchNavigationRoute(viewModel.arguments.mapRequest)
    }
}
