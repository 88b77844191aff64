package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel

class InitializeSecondCollector(private val viewModel: MyStationRegisterTopViewModel) {

    suspend operator fun invoke() {
        // Fetches POIs around the current location, tagged with the screen's event source.
        viewModel.aroundPoiUseCase.fetchAroundPoiWithCurrentLocation(viewModel.eventSource)
    }
}
