/*
 * Deletes all diagram history through the diagram use case's second() source.
 */
package app.history.home

class DeleteDiagramHistoryDeferredLambda(private val viewModel: HistoryHomeViewModel) {
    suspend operator fun invoke(){
        viewModel.diagramHistoryUseCase.second().deleteAll()
    }
}
