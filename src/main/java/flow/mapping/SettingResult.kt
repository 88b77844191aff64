package flow.mapping

/** The outcome of a location permission and setting request. */
sealed interface SettingResult {

    /** Location may be used: the permission is granted and the setting is on. */
    object Granted : SettingResult

    /** The user refused the permission, or the location setting stayed off. */
    data class Denied(val reason: Reason) : SettingResult {
        enum class Reason { PERMISSION, SETTING }
    }
}
