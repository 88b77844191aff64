package app.history.home

class LoadAllLambda(private val viewModel: HistoryHomeViewModel) {
    suspend operator fun invoke(){
        // 各種ロード
        viewModel.poiSearchHistory.get().loadOrderByTime()
        // Loads run one after another, and each finishes before the next starts.
        viewModel.routeHistory.get().loadOrderByTime()
        viewModel.diagramHistory.get().loadOrderByTime(null)
    }
}
