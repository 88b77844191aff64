package app.diagram2

import kotlinx.coroutines.CoroutineScope
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel

class QueryTextChangeLambda(
    private val viewModel: DiagramTopViewModel,
    private val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each text change fetches candidates for the typed text, not only nearby ones.
        viewModel.autoCompleteUseCase.secondary().fetchNode(query, nearby = false)
    }
}
