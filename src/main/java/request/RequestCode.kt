package request

/**
 * The activity-result requests MainActivity registers; each one's name is its key in the
 * activity's result registry.
 */
enum class RequestCode {
    ACTIVITY_RECOGNITION,
    LOCATION_PERMISSION,
    LOCATION_PERMISSION_AND_SETTING,
    LOCATION_SETTING,
    POST_NOTIFICATIONS,
    WRITE_EXTERNAL_STORAGE,
}
