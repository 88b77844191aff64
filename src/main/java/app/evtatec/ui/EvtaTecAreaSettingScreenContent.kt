/*
 * Renders the transfer alarm area setting screen by passing the UI state, the toolbar model, the
 * map pair and all three callbacks unchanged to AreaSettingScreen. It keeps no state of its own.
 */
package app.evtatec.ui

import androidx.compose.runtime.Composable
import app.map.presenter.ItemPair
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.route.evtatec.areasetting.AreaSettingScreen
import com.lanretix.naviwalkplus.route.evtatec.areasetting.RadiusType
import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingViewModel

/**
 * 乗換アラーム範囲設定画面
 */
@Composable
fun EvtaTecAreaSettingScreenContent(
    uiState: EvtaTecAreaSettingViewModel.ScreenUiState,
    toolbarUiModel: ToolbarUiModel,
    embeddableMapUseCase: ItemPair,
    onSelectRadius: (RadiusType) -> Unit,
    onNavigationIconClick: () -> Unit,
    onClickSettingDoneButton: () -> Unit,
) {
    // Radius taps, back navigation and the done button are all reported upward through the
    // callbacks and are not handled here.
    AreaSettingScreen(
        uiState = uiState,
        toolbarUiModel = toolbarUiModel,
        embeddableMapUseCase = embeddableMapUseCase,
        onSelectRadius = onSelectRadius,
        onNavigationIconClick = onNavigationIconClick,
        onClickSettingDoneButton = onClickSettingDoneButton,
    )
}
