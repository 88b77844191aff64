package com.lanretix.naviwalkplus.map

import androidx.lifecycle.viewModelScope
import app.commonlist.CommonListEndIconUiModel
import app.routeguide.label.MoveTypeLabelMapper
import app.style.TextValue
import app.ui.image.IconValue
import colors.iconColor
import kotlinx.coroutines.launch
import strings.ofString

/**
 * Reads each setting in turn and fills the matching item. loadFinished is set only after all of
 * them are filled.
 */
suspend fun MapSettingViewModel.initialLoad() {
    val shadeMap = mapSettingUseCase.getFirst().loadScrollCursorVisible()
    shadeMapItem.state.value = shadeMap
    val building3d = mapSettingUseCase.getFirst().loadBuilding3dVisible()
    building3dItem.state.value = building3d
    val mapOption = mapSettingUseCase.getFirst().loadTextSize()
    titleUiState.value =
        CommonListEndIconUiModel(
            icon =
                IconValue.Drawable(
                    R.drawable.ic_baseline_navigate_next_24,
                    iconColor(R.color.core_theme_main, IconValue),
                ),
            text = TextValue.ofString(R.string.map_setting_title_text_size),
            subText =
                MoveTypeLabelMapper.toTextResource(
                    labelText = mapOption,
                ),
            false,
            null,
            onClick = {
                viewModelScope.launch {
                    // Read again on click, so the dialog gets the value stored at that moment
                    // rather than the one loaded above.
                    val mapOption =
                        mapSettingUseCase
                            .getFirst()
                            .loadTextSize()
                    emitEvent(MapSettingViewModel.MapSettingEvent.ShowTextSizeDialog(mapOption))
                }
            },
        )
    // shouldShowMapType is carried over unchanged. Only loadFinished changes.
    stateFlow.value =
        stateFlow.value.copy(
            loadFinished = true,
            shouldShowMapType = stateFlow.value.shouldShowMapType,
        )
}
