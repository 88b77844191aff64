/*
 * Puts the service into the foreground with a first notification built from the same default
 * content that the model starts with.
 */
package background

import app.navigation2.NotificationChannelMappings
import app.style.TextValue
import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService
import com.lanretix.naviwalkplus.R

class StartForegroundWorker(
    private val service: BackgroundNavigationService
) {
    suspend fun startForegroundWithNotification() {
        val defaultUiModel = BackgroundNavigationUiModel(
            guidanceText = TextValue.fromResource(R.string.route_arriving_user_info_action),
            isArrived = false
        )
        // The id passed to startForeground comes from this built state, and later notifications
        // must carry the same id to replace this one.
        val state = BackgroundNavigationService.buildNotificationState(service, defaultUiModel)
        service.startForeground(
            state.notificationId.value,
            NotificationChannelMappings.buildNotification(service, state)
        )
    }
}
