package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel

class SearchQueryTextChange(
    private val viewModel: MyStationRegisterTopViewModel,
    private val query: String
) {

    suspend operator fun invoke() {
        // Every text change starts a fetch; the second argument is always false.
        viewModel.autoCompleteUseCase.get().fetchNode(query, false)
    }
}
