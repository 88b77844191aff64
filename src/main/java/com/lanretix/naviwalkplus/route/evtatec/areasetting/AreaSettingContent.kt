package com.lanretix.naviwalkplus.route.evtatec.areasetting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.map.presenter.ItemPair
import app.ui.components.UiStateView

internal class AreaSettingContent(
    private val state: EvtaTecAreaSettingViewModel.ScreenUiState,
    private val onStationSelected: (RadiusType) -> Unit,
    private val mapController: ItemPair,
    private val onConfirm: () -> Unit
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // Content is drawn only for SuccessState; other states show just the UiStateView below.
        if (state is EvtaTecAreaSettingViewModel.ScreenUiState.SuccessState) {
            val uiModel = state.uiModel
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.padding(contentPadding)
            ) {
                AreaSettingHint()
                AreaSettingSection(
                    stationName = uiModel.getOffStation.stationName,
                    lineIcon = uiModel.lineIconUiModel
                )
                AreaTypeSelector(
                    defaultRadiusType = uiModel.defaultRadiusType,
                    alarmRadiusType =uiModel.radiusType,
                    onStationSelected = onStationSelected
                )
                // The map's getOffStation parameter receives the station one before the get-off
                // station, and gate receives the chosen radius type.
                AreaSettingMap(
                    mapController = mapController,
                    selectedStation = uiModel.getOffStation,
                    getOffStation = uiModel.oneBeforeGetOffStation,
                    gate = uiModel.radiusType,
                    modifier = Modifier.Companion.weight(1f)
                )
                AreaSettingButton(
                    onClick = onConfirm,
                    modifier = Modifier.Companion.padding(
                        WindowInsets.systemBars.only(
                            WindowInsetsSides.Bottom,
                        ).asPaddingValues()
                    )
                )
            }
        }
        // Drawn for every state, including SuccessState, on top of any content above.
        UiStateView(uiModel = state.toUiModel())
    }
}
