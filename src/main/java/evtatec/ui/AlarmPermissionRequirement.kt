package evtatec.ui

/**
 * What is still missing before transfer alarms can be set; the setting screen prompts for one of
 * them per attempt.
 */
enum class AlarmPermissionRequirement {
    NEED_EXACT_ALARM_PERMISSION,
    NEED_BACKGROUND_LOCATION_PERMISSION,
    NEED_ACCESS_FINE_LOCATION_PERMISSION,
    NEED_LOCATION_SETTING_ON,
}
