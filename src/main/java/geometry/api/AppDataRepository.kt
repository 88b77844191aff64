package geometry.api

import app.model.LabelledValue
import com.lanretix.naviwalkplus.domainmodel.net.UserGroup
import domain.repository.PreferenceStore
import java.time.LocalDateTime

/**
 * The app's own data: the values the start-up flow records in the user preferences, and the
 * installed app's version. Reads and writes go to the same stores, so primary and secondary are
 * this same instance.
 */
class AppDataRepository(
    private val userDataSource: PreferenceStore,
    private val appVersionDataSource: LabelledValue,
) : AppDataStore, ProviderPair {

    override fun primary(): AppDataRepository = this

    override fun secondary(): AppDataRepository = this

    override val mainStore: AppDataStore.MainStore = object : AppDataStore.MainStore {
        override fun alreadyShowSelectFareTypeDialog(): Boolean = userDataSource.isSubscribed()

        override fun loadAlreadyDoneInitialSettings(): Boolean = userDataSource.isEnabled()

        override fun loadAlreadyStartedStepCountMileage(): Boolean = userDataSource.isAdmin()

        // Nothing stored yet counts as not done.
        override fun loadAlreadyDoneInitialMemberInduction(): Boolean = userDataSource.isAllowed() ?: false

        override fun loadSavedVersionCode(): Int = userDataSource.getPageCount()

        override fun loadFirstLaunchDateStr(): String = userDataSource.getSessionToken()

        override fun firstLaunchDate(): String = userDataSource.getSessionToken()

        override fun loadUserGroup(): String? = userDataSource.getRoute()?.value

        override fun userGroup(): UserGroup? = userDataSource.getRoute()

        override fun loadInstalledFrom(): String? = userDataSource.getLanguage()

        // Nothing in the app records this flag, so it stays unset, which reads as false.
        override fun isAuthRequired(): Boolean = false
    }

    override val versionStore: AppDataStore.VersionStore = object : AppDataStore.VersionStore {
        override fun versionName(): String = appVersionDataSource.getText()
    }

    override fun currentVersionCode(): Int = appVersionDataSource.getCode()

    override fun saveCurrentVersionCode() {
        userDataSource.setPage(appVersionDataSource.getCode())
    }

    // The three flags below can only be set; nothing clears them.
    override fun saveAlreadyDoneInitialSettings() {
        userDataSource.clearPreferences()
    }

    override fun saveAlreadyShowSelectFareTypeDialog() {
        userDataSource.resetPreferences()
    }

    override fun saveAlreadyStartedStepCountMileage() {
        userDataSource.clearSession()
    }

    override fun saveAlreadyDoneInitialMemberInduction(done: Boolean) {
        userDataSource.setNotify(done)
    }

    override fun saveFirstLaunchDate(date: LocalDateTime) {
        userDataSource.setDeparture(date)
    }

    override fun saveInstalledFrom(installedFrom: String) {
        userDataSource.setName(installedFrom)
    }

    override fun saveUserGroup(group: UserGroup) {
        userDataSource.saveRoute(group)
    }
}
