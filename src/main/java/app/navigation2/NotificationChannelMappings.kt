package app.navigation2

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.notification2.NotificationSource

/**
 * Turns a [NotificationSource] into a notification on its channel and posts it under its
 * notification id, so a newer one of the same kind replaces the older. A tap opens the source's
 * url in the app, or the app itself when there is none.
 */
object NotificationChannelMappings {

    /** Posts [source], with its image (loaded first) as the large icon when it has one. */
    suspend fun showNotification(context: Context, source: NotificationSource) {
        val image = source.imageUrl?.let { BitmapLoader.loadImageBitmap(context, it) }
        updateNotification(context, source, image)
    }

    /** Posts a notification that came in as a push message. */
    suspend fun post(context: Context, source: NotificationSource) {
        showNotification(context, source)
    }

    /** Posts [source], replacing the notification shown under its id. */
    fun updateNotification(context: Context, source: NotificationSource, image: Bitmap? = null) {
        val manager = NotificationManagerCompat.from(context)
        // Without the permission (Android 13 and later) nothing is posted.
        if (manager.areNotificationsEnabled()) {
            manager.notify(source.notificationId.value, buildNotification(context, source, image))
        }
    }

    fun buildNotification(context: Context, source: NotificationSource, image: Bitmap? = null): Notification {
        val intent = source.url
            ?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(context.packageName) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent()
        val contentIntent = PendingIntent.getActivity(
            context,
            source.notificationId.value,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val body = source.body.resolve(context)
        return NotificationCompat.Builder(context, source.channel.channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(source.title?.resolve(context))
            .setContentText(body)
            .setLargeIcon(image)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(contentIntent)
            .setOngoing(source.onGoing)
            .setAutoCancel(source.autoCancel)
            .apply { source.actions.forEach { addAction(it) } }
            .build()
    }
}
