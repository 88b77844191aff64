package app.notification2

/**
 * Notification channels that earlier versions of the app created and this one no longer uses;
 * each is deleted at start-up. None is known.
 */
enum class NotificationChannelId(val id: String)
