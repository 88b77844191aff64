/*
 * Loads time-ordered history only for the kind named by the view model's inputArg: POI, route or
 * diagram.
 */
package app.history.home

import com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg

class InitializeLambda(private val viewModel: HistoryEditListViewModel) {
    suspend operator fun invoke(){
        when (viewModel.inputArg) {
            is HistoryEditListInputArg.Poi -> {
                // Unlike LoadAllLambda, these use cases are called directly, not through right,
                // recentSource or second().
                viewModel.poiSearchHistoryUseCase.loadOrderByTime()
            }
            is HistoryEditListInputArg.Route -> {
                viewModel.routeHistoryUseCase.loadOrderByTime()
            }
            is HistoryEditListInputArg.Diagram -> {
                // Passes the view model's own call tag, as LoadAllLambda does.
                viewModel.diagramHistoryUseCase.loadOrderByTime(viewModel.diagramCallTag)
            }
        }
    }
}
