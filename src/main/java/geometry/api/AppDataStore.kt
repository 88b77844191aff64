package geometry.api

import com.lanretix.naviwalkplus.domainmodel.net.UserGroup
import java.time.LocalDateTime

/**
 * The app's own data: what the start-up flow recorded about this installation (user preferences)
 * and the version of the installed app. Read through mainStore and versionStore, written through
 * the save methods.
 */
interface AppDataStore {

    val mainStore: MainStore

    val versionStore: VersionStore

    /** The version code of the installed app. */
    fun currentVersionCode(): Int

    /** Records the installed app's version code as the last started one. */
    fun saveCurrentVersionCode()

    fun saveAlreadyDoneInitialSettings()

    fun saveAlreadyShowSelectFareTypeDialog()

    fun saveAlreadyStartedStepCountMileage()

    fun saveAlreadyDoneInitialMemberInduction(done: Boolean)

    fun saveFirstLaunchDate(date: LocalDateTime)

    fun saveInstalledFrom(installedFrom: String)

    fun saveUserGroup(group: UserGroup)

    /**
     * The values recorded by the start-up flow.
     */
    interface MainStore {
        fun alreadyShowSelectFareTypeDialog(): Boolean

        fun loadAlreadyDoneInitialSettings(): Boolean

        fun loadAlreadyStartedStepCountMileage(): Boolean

        /** False until the member induction was shown or skipped once. */
        fun loadAlreadyDoneInitialMemberInduction(): Boolean

        /** -1 while no version was recorded, i.e. before the first start completed. */
        fun loadSavedVersionCode(): Int

        /** yyyyMMddHHmm; empty while not recorded. */
        fun loadFirstLaunchDateStr(): String

        fun firstLaunchDate(): String

        /** The stored group name; null while none was chosen. */
        fun loadUserGroup(): String?

        fun userGroup(): UserGroup?

        /** Where the app was installed from; null while not recorded. */
        fun loadInstalledFrom(): String?

        /** Whether start-up must authenticate a user who is not au ID logged in. */
        fun isAuthRequired(): Boolean
    }

    /**
     * The installed app's version.
     */
    interface VersionStore {
        fun versionName(): String
    }
}
