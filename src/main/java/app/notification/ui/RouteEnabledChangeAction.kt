package app.notification.ui

import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel

/**
 * Turns the settings toggle into a new Success state with only isEnableNotificationSetting
 * changed.
 */
class RouteEnabledChangeAction(
    val viewModel: MinoToNotificationSettingViewModel
) : (NotificationSettingUiState.Success, Boolean) -> Unit {
    override fun invoke(uiModel: NotificationSettingUiState.Success, enabled: Boolean) {
        // The copy is made from the uiModel passed in, so a stale one overwrites newer fields.
        viewModel.updateUiState(
            uiModel.copy(
                isEnableNotificationSetting = enabled
            )
        )
    }
}
