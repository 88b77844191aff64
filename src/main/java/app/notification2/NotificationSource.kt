/*
 * Bundles the settings for one notification: channel, id, body text, and an optional title, links,
 * flags and actions.
 */
package app.notification2

import app.style.TextValue
import androidx.core.app.NotificationCompat

data class NotificationSource(
    val channel: NotificationChannelType,
    val notificationId: NotificationType,
    val body: TextValue,
    val title: TextValue? = null,
    val url: String? = null,
    val imageUrl: String? = null,
    val onGoing: Boolean = false,
    val autoCancel: Boolean = true,
    val actions: List<NotificationCompat.Action> = emptyList(),
) {
    /**
     * Returns a copy that differs only in url, leaving the original unchanged.
     */
    fun withUrl(url: String?) = copy(url = url)
}
