/*
 * Saves the 3D building visibility flag through the map setting use case.
 */
package app.map.ui

import com.lanretix.naviwalkplus.map.MapSettingViewModel

class BuildingUiCoroutine(
    private val viewModel: MapSettingViewModel,
    private val visible: Boolean,
) {
    suspend fun run() {
        viewModel.mapSettingUseCase.first.saveBuilding3dVisible(visible)
    }
}
