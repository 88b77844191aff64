/*
 * Emits a single Unit on the view model's selectEvents, suspending until emit returns.
 */
package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel

class RegisterStationCoroutine(
    private val viewModel: MyStationListViewModel
) {
    suspend fun invoke() {
        viewModel.selectEvents.emit(Unit)
    }
}
