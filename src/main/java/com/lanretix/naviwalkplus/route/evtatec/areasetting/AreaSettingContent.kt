/*
 * Draws the area-setting screen body from one screen state and the callbacks handed in. Only a
 * SuccessState produces the column, and its uiModel fills the hint, station section, radius
 * selector, map and confirm button. UiStateView is then composed for every state from
 * state.toUiModel().
 */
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

/**
 * Holds one state snapshot and its callbacks in immutable fields, so showing a different state
 * needs a new instance.
 */
internal class AreaSettingContent(
    private val state: EvtaTecAreaSettingViewModel.ScreenUiState,
    private val onStationSelected: (RadiusType) -> Unit,
    private val mapController: ItemPair,
    private val onConfirm: () -> Unit
) {
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // The smart cast on the private val lets uiModel be read directly; any other state skips
        // the whole column.
        if (state is EvtaTecAreaSettingViewModel.ScreenUiState.SuccessState) {
            val uiModel = state.uiModel
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.padding(contentPadding)
            ) {
                AreaSettingHint()
                // Titled with the get-off station's name and given that station's line icon model.
                AreaSettingSection(
                    title = uiModel.getOffStation.name,
                    state = uiModel.lineIconUiModel
                )
                // A tap passes the chosen RadiusType to onStationSelected, while the highlighted
                // entry comes from uiModel.radiusType, so it changes only when a new state
                // carrying that radius is passed in.
                AreaTypeSelector(
                    radiusTypes = uiModel.radiusTypes,
                    selectedRadiusType = uiModel.radiusType,
                    onSelectRadius = onStationSelected
                )
                // The map's otherStation parameter receives the station one before the get-off
                // station.
                AreaSettingMap(
                    embeddableMapUseCase = mapController,
                    station = uiModel.getOffStation,
                    otherStation = uiModel.oneBeforeGetOffStation,
                    radiusType = uiModel.radiusType,
                    modifier = Modifier.Companion.weight(1f)
                )
                // The bottom padding equals the system bar inset at the bottom edge, which keeps
                // the button clear of the navigation bar.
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
        // Composed for every state, including SuccessState, and comes after the column when one
        // was drawn.
        UiStateView(uiModel = state.toUiModel())
    }
}
