/*
 * Suspend entry point that passes a fragment context and the latest notification source to
 * NotificationChannelMappings.showNotification.
 */
package evtatec.ui

import app.navigation2.NotificationChannelMappings
import app.notification2.NotificationSource
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

suspend fun observeEventsSuspendLambda(
    context: FragmentContextWrapper,
    lastNotification: NotificationSource
) {
    NotificationChannelMappings.showNotification(context, lastNotification)
}
