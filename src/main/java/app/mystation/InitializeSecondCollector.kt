package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel

class InitializeSecondCollector(private val viewModel: MyStationRegisterTopViewModel) {

    suspend operator fun invoke() {
        // Fetches POIs around the current location, always passing null as the argument.
        viewModel.aroundPoiUseCase.get().fetchAroundPoiWithCurrentLocation(null)
    }
}
