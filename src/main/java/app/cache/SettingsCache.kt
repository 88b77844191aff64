package app.cache

import app.settings.SettingsData

/**
 * Holds the settings last set, as ArgumentDelegate's task sets them.
 */
interface SettingsCache {
    fun setSettings(settings: SettingsData)
}
