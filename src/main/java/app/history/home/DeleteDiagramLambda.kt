/*
 * Deletes one given diagram history entry through the edit list view model's diagram history use
 * case.
 */
package app.history.home

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.menu.history.HistoryEditListViewModel

class DeleteDiagramLambda(private val viewModel: HistoryEditListViewModel,private val history: DiagramHistory) {
    suspend operator fun invoke(){
        viewModel.diagramHistoryUseCase.delete(history)
    }
}
