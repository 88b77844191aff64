package app.homeoffice

import app.mapconfig.HomeOfficeEditConfig
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditViewModel

/**
 * First start-up task of HomeOfficeEditViewModel: stores the current map position
 * and hands the edit configuration to the cursor event handler.
 */
class HomeOfficeEditInitLoader(
    private val viewModel: HomeOfficeEditViewModel,
) {
    suspend operator fun invoke() {
        // The position is stored on the view model before the cursor handler gets its
        // configuration.
        val position = viewModel.mapPositionUseCase.first.currentPosition()
        viewModel.analyticsLogger = position

        // Every run passes the same HomeOfficeEditConfig object.
        viewModel.mapPositionUseCase.second.handle(HomeOfficeEditConfig.config, null, null)
    }
}
