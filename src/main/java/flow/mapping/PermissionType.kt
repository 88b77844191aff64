package flow.mapping

/** A runtime permission (or Google Fit access) that a screen asks PermissionViewModel for. */
enum class PermissionType {
    POST_NOTIFICATIONS, ACTIVITY_RECOGNITION, WRITE_EXTERNAL_STORAGE, GOOGLE_FIT
}
