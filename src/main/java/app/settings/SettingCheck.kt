package app.settings

/**
 * Tells whether a setting is checked.
 */
interface SettingCheck {
    fun isChecked(): Boolean
}
