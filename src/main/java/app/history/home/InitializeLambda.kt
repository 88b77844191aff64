package app.history.home

import com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg

class InitializeLambda(private val viewModel: HistoryEditListViewModel) {
    suspend operator fun invoke(){
        // Loads only the history kind selected by inputArg; the other two stay unloaded.
        when (viewModel.inputArg) {
            is HistoryEditListInputArg.Poi -> {
                viewModel.poiSearchHistoryUseCase.get().loadOrderByTime()
            }
            is HistoryEditListInputArg.Route -> {
                viewModel.routeHistoryUseCase.get().loadOrderByTime()
            }
            is HistoryEditListInputArg.Diagram -> {
                // Passes null, the same argument LoadAllLambda uses.
                viewModel.diagramHistoryUseCase.get().loadOrderByTime(null)
            }
        }
    }
}
