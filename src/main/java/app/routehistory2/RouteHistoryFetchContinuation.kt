/*
 * Asks the view model's recent route source to load histories ordered by time.
 */
package app.routehistory2

import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel

suspend fun RouteHistoryListViewModel.fetch() {
    useCase.recentSource.loadOrderByTime()
}
