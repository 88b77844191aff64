/*
 * Deletes a my-station entry through the use case that the view model's myStationUseCase yields
 * from second().
 */
package app.ui.callbacks

import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation

suspend fun deleteMyStationContinuation(
    viewModel: DiagramDetailViewModel,
    station: MyStation
) {
    val useCase = viewModel.myStationUseCase.second()
    useCase.delete(station)
}
