/*
 * Fetches node autocompletion for the query given at construction, passing false as the second
 * argument, each time it is invoked within a coroutine scope.
 */
package app.mystation

import kotlinx.coroutines.CoroutineScope
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel

class SearchQueryTextChange(
    private val viewModel: MyStationRegisterTopViewModel,
    private val query: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.autoCompleteUseCase.fetchNode(query, false)
    }
}
