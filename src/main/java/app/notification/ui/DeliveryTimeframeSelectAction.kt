package app.notification.ui

import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import delivery.DeliveryTimeframe

/** Stores the picked delivery timeframe in a copy of the loaded settings, as KindedActionFunction does for the date. */
class DeliveryTimeframeSelectAction(
    private val viewModel: MinoToNotificationSettingViewModel,
    private val uiModel: NotificationSettingUiState.Success,
) : (DeliveryTimeframe) -> Unit {
    override fun invoke(timeframe: DeliveryTimeframe) {
        viewModel.updateUiState(uiModel.copy(deliveryTimeframe = timeframe))
    }
}
