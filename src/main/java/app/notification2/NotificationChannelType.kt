/*
 * Declares each notification channel the app uses. For each one it gives the channel id, the
 * importance, an optional group, and vibration settings.
 */
package app.notification2

import android.app.NotificationManager

/**
 * The app's notification channels: [channelId] is the id they are created under (and that push
 * messages name), [group] the channel group they belong to, if any.
 */
enum class NotificationChannelType(
    val channelId: String,
    val importance: Int,
    val group: NotificationChannelGroup2? = null,
    val vibrate: Boolean = false,
    val vibrationPattern: List<Long>? = null,
) {
    /**
     * Low importance: the channel's notifications appear without sound.
     */
    NAVIGATION("navigation", NotificationManager.IMPORTANCE_LOW),
    /**
     * In Android's vibration-pattern form, this is a 0 ms delay followed by on 1000, off 500, on
     * 1000, off 500, on 1000. That makes three one-second pulses over four seconds.
     */
    TRANSFER_ALARM(
        "transfer_alarm",
        NotificationManager.IMPORTANCE_HIGH,
        vibrate = true,
        vibrationPattern = listOf(0L, 1000L, 500L, 1000L, 500L, 1000L),
    ),
    /**
     * Once Android has created a channel, the app can no longer change its importance, so edits
     * here do not reach existing installs.
     */
    TRANSFER_ALARM_SETTING("transfer_alarm_setting", NotificationManager.IMPORTANCE_DEFAULT),
    OPERATION_INFORMATION("operation_information", NotificationManager.IMPORTANCE_DEFAULT),
    /**
     * The third positional argument is the group, which places these STAMP channels under the
     * stamp group.
     */
    STAMP_PARTY("stamp_party", NotificationManager.IMPORTANCE_DEFAULT, NotificationChannelGroup2.STAMP),
    STAMP_ONETIME("stamp_onetime", NotificationManager.IMPORTANCE_LOW, NotificationChannelGroup2.STAMP),
    STAMP_GET("stamp_get", NotificationManager.IMPORTANCE_LOW, NotificationChannelGroup2.STAMP),
    STAMP_BACKGROUND_RUNNING(
        "stamp_background_running",
        NotificationManager.IMPORTANCE_HIGH,
        NotificationChannelGroup2.STAMP,
    ),
    /**
     * Vibration is turned on here, but no pattern is given, so vibrationPattern stays null.
     */
    STAMP_GEOFENCE(
        "stamp_geofence",
        NotificationManager.IMPORTANCE_HIGH,
        NotificationChannelGroup2.STAMP,
        vibrate = true,
    ),
}
