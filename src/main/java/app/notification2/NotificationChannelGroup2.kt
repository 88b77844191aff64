package app.notification2

/** Groups of notification channels; [id] is the id the group is created under. */
enum class NotificationChannelGroup2(val id: String) {
    STAMP("stamp")
}
