package app.diagram2

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel

class QueryTextChangeLambda(
    private val viewModel: DiagramTopViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        // Each text change fetches fresh candidates, bypassing any cached result.
        viewModel.autoCompleteUseCase.provide().fetchNode(query, useCache = false)
    }
}
