package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel

class InitializeFlowCollector(private val viewModel: MyStationRegisterTopViewModel) {

    /**
     * Suspends until the time-ordered history load returns; null is the only argument passed.
     */
    suspend operator fun invoke() {
        // The use case is obtained through get() on every call, not held here.
        viewModel.diagramHistoryUseCase.get().loadOrderByTime(null)
    }
}
