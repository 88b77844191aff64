package app.notification2

/**
 * The kinds of notification the app posts; [value] is the notification id, so a new notification
 * of a kind replaces the one shown before it.
 */
enum class NotificationType(val value: Int) {
    NAVIGATION(1),
    TRANSFER_ALARM(2),
    TRANSFER_ALARM_SETTING(3),
    SINGLE_MESSAGE(4),
}
