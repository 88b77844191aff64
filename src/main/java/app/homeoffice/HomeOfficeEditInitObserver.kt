/*
 * Moves the map center to the current location through the use case's secondary interface,
 * suspending until that call returns.
 */
package app.homeoffice

import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel

/**
 * Second start-up task of HomeOfficeEditViewModel.
 */
class HomeOfficeEditInitObserver(
    private val viewModel: HomeOfficeEditViewModel,
) {
    suspend operator fun invoke() {
        viewModel.useCase.secondary().setMapCenterToCurrentLocation()
    }
}
