/*
 * Stores a diagram history through the view model's NorvoRio use case.
 */
package app.navigation

import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource

class RegisterNorvoRioCoroutine(
    private val mViewModel: DiagramHistoryListViewModel,
    private val mHistory: DiagramHistory,
) {
    /**
     * 1. [mViewModel]からUseCase実装をだす
     * 2. UseCase実装からUseCaseを呼び出す
     */
    public suspend fun register() {
        val useCase = mViewModel.norvoRioUseCase.second()
        // The use case takes a NorvoRioSource, so the history is converted to a countdown source
        // first.
        val source = NorvoRioSource.toCountdownSource(mHistory)
        useCase.insertAndDeleteOld(source)
    }
}
