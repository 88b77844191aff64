package background

import android.app.Service
import com.lanretix.naviwalkplus.route.backgroundnavigation.BackgroundNavigationService

/**
 * Handles the service model's events: StopService takes the service out of the foreground and
 * stops it. After an arrival the notification is kept (detached) so the arrival message stays;
 * otherwise it is removed.
 */
class EventObserver(
    private val service: BackgroundNavigationService
) : suspend (BackgroundNavigationServiceModel.Event) -> Unit {
    override suspend fun invoke(event: BackgroundNavigationServiceModel.Event) {
        when (event) {
            is BackgroundNavigationServiceModel.Event.StopService -> {
                service.stopForeground(
                    if (event.isArrivedDestination) Service.STOP_FOREGROUND_DETACH else Service.STOP_FOREGROUND_REMOVE
                )
                service.stopSelf()
            }
        }
    }
}
