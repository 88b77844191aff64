/*
 * Fetches matching lines for a query through the view model's secondary autocomplete use case, so
 * it must be called from a coroutine.
 */
package app.tabtop

import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel

internal class SearchQueryChangeAction(
    private val viewModel: OperationTopViewModel,
    private val query: String
) {
    suspend operator fun invoke() {
        viewModel.autoCompleteUseCase.secondary().fetchLine(query)
    }
}
