/*
 * Registers a station as my station through the view model's use case.
 */
package app.navigation

import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel

class RegisterMyStationCoroutine(
    private val mViewModel: DiagramHistoryListViewModel,
    private val mStation: MyStationRegisterRequest,
) {
    /**
     * 1. [mViewModel]からUseCase実装をだす
     * 2. UseCase実装からUseCaseを呼び出す
     */
    public suspend fun register() {
        val useCase = mViewModel.myStationUseCase.second()
        // The view model's asyncDispatcher is handed to the use case rather than switched to here.
        useCase.register(mStation, mViewModel.asyncDispatcher)
    }
}
