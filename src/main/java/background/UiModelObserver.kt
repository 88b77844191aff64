/*
 * Refreshes the foreground notification for each new UI model, building its state the same way the
 * foreground start does and handing it to the channel mapping's update.
 */
package background

import app.navigation2.NotificationChannelMappings
import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService

class UiModelObserver(
    private val service: BackgroundNavigationService
) {
    suspend operator fun invoke(uiModel: BackgroundNavigationUiModel) {
        val state = BackgroundNavigationService.buildNotificationState(service, uiModel)
        NotificationChannelMappings.updateNotification(service, state)
    }
}
