package app.flow4

/**
 * Whether the current location can be used: yes, not until the user turns the location setting
 * on, or not at all.
 */
enum class LocationAvailability2 {
    AVAILABLE, SETTING_REQUIRED, UNAVAILABLE
}
