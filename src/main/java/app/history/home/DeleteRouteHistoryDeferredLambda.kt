/*
 * Deletes all route history through the route use case's recentSource.
 */
package app.history.home

class DeleteRouteHistoryDeferredLambda(private val viewModel: HistoryHomeViewModel) {
    suspend operator fun invoke(){
        viewModel.routeHistoryUseCase.recentSource.deleteAll()
    }
}
