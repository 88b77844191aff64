package evtatec.ui

import app.navigation2.NotificationChannelMappings
import app.notification2.NotificationSource
import viewmodel2.ComponentContextHolder.ComponentContextWrapper

/**
 * Passes the given notification and context to NotificationChannelMappings for display.
 */
suspend fun observeEventsSuspendLambda(
    context: ComponentContextWrapper,
    lastNotification: NotificationSource
) {
    NotificationChannelMappings.showNotification(context, lastNotification)
}
