/*
 * Rebuilds the notification channels at startup in three passes over the NotificationManager: it
 * deletes every channel whose id is listed in NotificationChannelId, creates the groups from
 * NotificationChannelGroup2, then creates one channel per NotificationChannelType. Each pass
 * fetches the manager again and is skipped without error when the service is unavailable. Groups
 * are created before channels so the group ids that channels reference already exist. Every `when`
 * here is exhaustive, so a new enum constant fails compilation until it is given a name and an
 * importance.
 */
package app.notifications

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import androidx.core.content.ContextCompat
import startup.Initializer
import app.notification2.NotificationChannelGroup2
import app.notification2.NotificationChannelId
import app.notification2.NotificationChannelType
import com.lanretix.naviwalkplus.R

class NotificationChannelInitializer (
    @JvmField val context: Context
): Initializer {
    /**
     * The application argument is not read; strings and the system service come from the context
     * field.
     */
    override fun initialize(application: Application) {
        ContextCompat.getSystemService(context, NotificationManager::class.java)?.apply {
            NotificationChannelId.values().forEach {
                deleteNotificationChannel(it.id)
            }
        }

        ContextCompat.getSystemService(context, NotificationManager::class.java)?.apply {
            NotificationChannelGroup2.values().forEach {
                val id = it.id
                val name = when(it) {
                    NotificationChannelGroup2.STAMP -> context.getString(R.string.channel_group_navicon)
                }

                createNotificationChannelGroup(NotificationChannelGroup(id, name))
            }
        }

        ContextCompat.getSystemService(context, NotificationManager::class.java)?.apply {
            NotificationChannelType.values().forEach {
                val id = it.channelId
                // STAMP channels take their names from string resources, while the other four use
                // fixed literals.
                val name = when(it) {
                    NotificationChannelType.STAMP_PARTY -> context.getString(R.string.channel_name_stamp_party)
                    NotificationChannelType.STAMP_ONETIME -> context.getString(R.string.channel_name_stamp_onetime)
                    NotificationChannelType.STAMP_GET -> context.getString(R.string.channel_name_stamp_get)
                    NotificationChannelType.STAMP_BACKGROUND_RUNNING -> context.getString(R.string.channel_name_stamp_background_running)
                    NotificationChannelType.STAMP_GEOFENCE -> context.getString(R.string.channel_name_stamp_geofence)
                    NotificationChannelType.NAVIGATION -> "ナビ"
                    NotificationChannelType.TRANSFER_ALARM -> "乗換アラーム"
                    NotificationChannelType.TRANSFER_ALARM_SETTING -> "乗換アラーム設定"
                    NotificationChannelType.OPERATION_INFORMATION -> "運行情報"
                }
                // STAMP importances are fixed here; the other four types take the importance
                // stored on the enum constant.
                val importance = when(it) {
                    NotificationChannelType.STAMP_PARTY -> NotificationManager.IMPORTANCE_DEFAULT
                    NotificationChannelType.STAMP_ONETIME -> NotificationManager.IMPORTANCE_LOW
                    NotificationChannelType.STAMP_GET -> NotificationManager.IMPORTANCE_LOW
                    NotificationChannelType.STAMP_BACKGROUND_RUNNING -> NotificationManager.IMPORTANCE_HIGH
                    NotificationChannelType.STAMP_GEOFENCE -> NotificationManager.IMPORTANCE_HIGH
                    NotificationChannelType.NAVIGATION,
                    NotificationChannelType.TRANSFER_ALARM,
                    NotificationChannelType.TRANSFER_ALARM_SETTING,
                    NotificationChannelType.OPERATION_INFORMATION -> it.importance
                }

                val channel = NotificationChannel(id, name, importance).apply {
                    // The group is set only when the type names one; otherwise the channel stays
                    // ungrouped.
                    it.group?.let { channelGroup -> group = channelGroup.id }
                    enableVibration(it.vibrate)
                    // NotificationChannel needs a long array, so the pattern is converted; when it
                    // is null, no pattern is set.
                    it.vibrationPattern?.let { pattern -> vibrationPattern = pattern.toLongArray() } // 指定バイブパターン
                }

                // Android keeps the importance and vibration of an existing channel id and changes
                // only its name and description, so changing those settings takes a deleted or new
                // id.
                createNotificationChannel(channel)
            }
        }
    }
}
