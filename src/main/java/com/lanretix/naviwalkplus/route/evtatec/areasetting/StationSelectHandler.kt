/*
 * Applies a radius choice from the selector. It replaces a SuccessState with a new one that keeps
 * both stations and the line icon model and carries the chosen RadiusType, while any other state
 * is left unchanged.
 */
package com.lanretix.naviwalkplus.route.evtatec.areasetting

import app.evtatec.ui.EvtaTecAreaSettingUiModel
import kotlinx.coroutines.flow.update

class StationSelectHandler(private val viewModel: EvtaTecAreaSettingViewModel) : (RadiusType) -> Unit {
    override fun invoke(radiusType: RadiusType) {
        // Only a loaded screen takes a new radius; the model read here is the one rebuilt.
        val current = viewModel.uiState.value as? EvtaTecAreaSettingViewModel.ScreenUiState.SuccessState
            ?: return
        val uiModel = current.uiModel
        // The lambda ignores its argument and builds from the uiModel read above, so a state
        // written between that read and this update is overwritten.
        viewModel.uiState.update {
            EvtaTecAreaSettingViewModel.ScreenUiState.SuccessState(
                EvtaTecAreaSettingUiModel(
                    getOffStation = uiModel.getOffStation,
                    oneBeforeGetOffStation = uiModel.oneBeforeGetOffStation,
                    lineIconUiModel = uiModel.lineIconUiModel,
                    radiusType = radiusType
                )
            )
        }
    }
}
