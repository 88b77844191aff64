/*
 * Deletes one route history entry by handing its request, not the entry, to the route use case.
 */
package app.history.home

import app.routehistory.RouteHistory
import com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel

class DeleteRouteLambda(private val viewModel: HistoryEditListViewModel,private val route: RouteHistory) {
    suspend operator fun invoke(){
        viewModel.routeHistoryUseCase.delete(route.request)
    }
}
