/*
 * Reloads the POI, route and diagram histories in time order, one after another.
 */
package app.history.home

class LoadAllLambda(private val viewModel: HistoryHomeViewModel) {
    suspend operator fun invoke(){
        // 各種ロード
        viewModel.poiSearchHistoryUseCase.right.loadOrderByTime()
        viewModel.routeHistoryUseCase.recentSource.loadOrderByTime()
        viewModel.diagramHistoryUseCase.second().loadOrderByTime(viewModel.diagramCallTag)
    }
}
