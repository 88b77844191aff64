package app.settings

/**
 * Settings that a SettingsCache holds.
 */
interface SettingsData
