/*
 * Deletes the given station through viewModel.myStationUseCase.second(), suspending until the
 * delete call returns.
 */
package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation

class DeleteStationCoroutine(
    private val viewModel: MyStationListViewModel,
    private val station: MyStation
) {
    suspend fun invoke() {
        viewModel.myStationUseCase.second().delete(station)
    }
}
