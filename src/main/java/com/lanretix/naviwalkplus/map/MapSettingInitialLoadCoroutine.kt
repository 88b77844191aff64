/*
 * Loads the stored map settings through mapSettingUseCase.getFirst() into the holders of the
 * MapSettingViewModel. It sets two checked states, builds the text-size row with the current value
 * as its subtext, and then flips the content flag. The row's click handler reads the stored text
 * size again and emits a dialog event through the view model.
 */
package com.lanretix.naviwalkplus.map

import androidx.lifecycle.viewModelScope
import app.commonlist.CommonListEndIconUiModel
import app.routeguide.label.MoveTypeLabelMapper
import app.style.TextValue
import app.style.ColorValue
import app.ui.image.DrawableValue
import kotlinx.coroutines.launch

/**
 * Reads each setting in turn and fills the matching item. shouldShowContent is set only after all of
 * them are filled.
 */
suspend fun MapSettingViewModel.initialLoad() {
    // The value returned by loadScrollCursorVisible sets shadeMapItem's checked state.
    val shadeMap = mapSettingUseCase.getFirst().loadScrollCursorVisible()
    shadeMapItem.checkedState.value = shadeMap
    val building3d = mapSettingUseCase.getFirst().loadBuilding3dVisible()
    building3dItem.checkedState.value = building3d
    // The text size is read once here, only to fill the row's subtext.
    val mapOption = mapSettingUseCase.getFirst().loadTextSize()
    uiState.value =
        CommonListEndIconUiModel(
            icon =
                DrawableValue.ResourceWithTint(
                    R.drawable.ic_baseline_navigate_next_24,
                    ColorValue.ResourceColor(R.color.core_theme_main),
                ),
            mainText = TextValue.ResourceText(R.string.map_setting_title_text_size),
            subtext =
                MoveTypeLabelMapper.toTextResource(
                    mapOption = mapOption,
                ),
            false,
            null,
            clickAction = {
                viewModelScope.launch {
                    // The text size is read again on click, so the dialog gets the stored value at
                    // that moment and not the one loaded when the screen opened.
                    val mapOption =
                        mapSettingUseCase
                            .getFirst()
                            .loadTextSize()
                    emitEvent(MapSettingViewModel.MapSettingEvent.ShowTextSizeDialog(mapOption))
                }
            },
        )
    // shouldShowMapType is carried over unchanged. Only shouldShowContent changes.
    stateFlow.value =
        MapSettingUiModel(
            true,
            stateFlow.value.shouldShowMapType,
        )
}
