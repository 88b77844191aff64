package app.tabtop

import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Searches the lines whose name begins with [query]; the result reaches the view model through the
 * autocomplete use case's line results, which it observes.
 */
internal class SearchQueryCoroutine(
    private val viewModel: OperationTopViewModel,
    private val query: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.autoCompleteUseCase.primary().fetchLine(query)
    }
}
