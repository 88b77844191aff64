package flow.mapping

/**
 * What a location request asks for: only the location permission, or the permission and then the
 * device's location setting.
 */
enum class RequestType {
    PERMISSION, PERMISSION_AND_SETTING
}
