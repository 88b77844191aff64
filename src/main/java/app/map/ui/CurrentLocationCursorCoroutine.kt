/*
 * Saves the scroll cursor visibility flag through the map setting use case.
 */
package app.map.ui

import com.lanretix.naviwalkplus.map.MapSettingViewModel

class CurrentLocationCursorCoroutine(
    private val viewModel: MapSettingViewModel,
    private val visible: Boolean,
) {
    suspend fun run() {
        viewModel.mapSettingUseCase.first.saveScrollCursorVisible(visible)
    }
}
