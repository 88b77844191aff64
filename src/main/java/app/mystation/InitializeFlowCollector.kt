package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel

class InitializeFlowCollector(private val viewModel: MyStationRegisterTopViewModel) {

    /**
     * Suspends until the time-ordered history load returns; the load is tagged with the view
     * model's eventSource.
     */
    suspend operator fun invoke() {
        viewModel.diagramHistoryUseCase.second().loadOrderByTime(viewModel.eventSource)
    }
}
