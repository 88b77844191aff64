package app.diagram2

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel

class QueryTextChangeLambda(
    private val viewModel: DiagramTopViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        // Each text change fetches candidates for the typed text, not only nearby ones.
        viewModel.autoCompleteUseCase.secondary().fetchNode(query, nearby = false)
    }
}
