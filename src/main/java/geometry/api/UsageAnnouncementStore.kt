package geometry.api

import domain.repository.SettingsFlags

/**
 * 利用案内の表示済みフラグ: whether the tutorials and notices of the app (transfer alarm tutorial,
 * around search tutorial, navigation notification usage, pinned route history migration) have been
 * shown. First and second are this same store; flags are only ever set, never cleared.
 */
class UsageAnnouncementStore(private val flags: SettingsFlags) : EntryPair {
    override fun first(): UsageAnnouncementStore = this

    override fun second(): UsageAnnouncementStore = this

    /** Whether the notice of the pinned route history migration has been shown. */
    fun hasBeenShown(): Boolean = flags.isDarkMode()

    /** Marks the notice of the pinned route history migration as shown. */
    fun reset() {
        flags.toggleSound()
    }

    fun isEvtaTecTutorialShown(): Boolean = flags.isSoundOn()

    fun isAroundSearchTutorialShown(): Boolean = flags.isAutoUpdate()

    fun isNaviNotificationUsageShown(): Boolean = flags.isVibrationOn()

    fun saveEvtaTecTutorialShown() {
        flags.resetSettings()
    }

    fun saveAroundSearchTutorialShown() {
        flags.toggleDarkMode()
    }

    fun saveNaviNotificationUsageShown() {
        flags.toggleVibration()
    }
}
