package app.map.ui

import app.commonlist.CommonListEndIconUiModel
import app.map3.MapOption
import app.routeguide.label.MoveTypeLabelMapper
import com.lanretix.naviwalkplus.map.MapSettingViewModel

internal class UpdateTextSizeCoroutine(
    private val viewModel: MapSettingViewModel,
    private val textSizeSetting: MapOption,
) {
    suspend fun run() {
        // The setting is saved before the row is rebuilt. The row is copied with only subtext
        // replaced, and this throws if no row state has been set yet.
        viewModel.mapSettingUseCase.first.saveTextSize(textSizeSetting)
        viewModel.mutableState.value = requireNotNull(viewModel.mutableState.value).run {
            CommonListEndIconUiModel(
                icon = icon,
                mainText = mainText,
                subtext = MoveTypeLabelMapper.toTextResource(textSizeSetting),
                showAsPlaceHolder = showAsPlaceHolder,
                titleText = titleText,
                clickAction = clickAction,
            )
        }
    }
}
