/*
 * Wraps app-state reads and writes as suspend functions over a primary/secondary store pair, a
 * UUID repository and a remote repository. Conditional saves first read the current value from
 * primary() and only then write through secondary(). Both panel accessors hand back this same
 * instance, so either panel is this use case.
 */
package app.usecase.appinfo

import geometry.api.ProviderPair
import app.clock2.DateTimeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lanretix.naviwalkplus.domainmodel.net.UserGroup
import app.repository2.RemoteRepository
import app.repository2.UuidRepository

/**
 * Every call switches to dispatcher, so store access never runs on the caller's context. Reads go
 * through primary() and writes through secondary(); no method here reads from or writes to the
 * other.
 */
class AppDataUseCase(
    val appDataRepository: ProviderPair,
    val uuidRepository: UuidRepository,
    val requestHeaderRepository: RemoteRepository,
    val dateProvider: DateTimeProvider,
    val dispatcher: CoroutineDispatcher
) : DualPanelProvider {

    override fun getPrimaryPanel(): AppDataUseCase = this

    override fun getSecondaryPanel(): AppDataUseCase = this

    suspend fun alreadyShowSelectFareTypeDialog(): Boolean {
        return withContext(dispatcher) {
            appDataRepository.primary().mainStore.alreadyShowSelectFareTypeDialog()
        }
    }

    /**
     * Returns whatever fetchUuidWithCreatingIfNeeded yields, typed only as Any, so callers must
     * cast it.
     */
    suspend fun fetchUuid(): Any {
        return withContext(dispatcher) {
            uuidRepository.fetchUuidWithCreatingIfNeeded()
        }
    }

    suspend fun getCurrentVersionCode(): Any {
        return withContext(dispatcher) {
            appDataRepository.primary().currentVersionCode()
        }
    }

    suspend fun getCurrentVersionName(): String {
        return withContext(dispatcher) {
            appDataRepository.primary().versionStore.versionName()
        }
    }

    suspend fun loadAlreadyDoneInitialMemberInduction(): Boolean {
        return withContext(dispatcher) {
            appDataRepository.primary().mainStore.loadAlreadyDoneInitialMemberInduction()
        }
    }

    suspend fun loadAlreadyDoneInitialSettings(): Boolean {
        return withContext(dispatcher) {
            appDataRepository.primary().mainStore.loadAlreadyDoneInitialSettings()
        }
    }

    /**
     * Reads the already-started step count mileage flag from the main store.
     */
    suspend fun loadInitialState(): Boolean {
        return withContext(dispatcher) {
            appDataRepository.primary().mainStore.loadAlreadyStartedStepCountMileage()
        }
    }

    /**
     * Returns the first launch date string as the main store holds it.
     */
    suspend fun fetchCachedState(): String {
        return withContext(dispatcher) {
            appDataRepository.primary().mainStore.loadFirstLaunchDateStr()
        }
    }

    /**
     * Only reads: returns the saved version code from the main store and writes nothing.
     */
    suspend fun updateAppState(): Int {
        return withContext(dispatcher) {
            appDataRepository.primary().mainStore.loadSavedVersionCode()
        }
    }

    /**
     * Reads the user group through loadUserGroup, which may yield null; no store is written.
     */
    suspend fun clearAppState(): String? {
        return withContext(dispatcher) {
            appDataRepository.primary().mainStore.loadUserGroup()
        }
    }

    suspend fun saveAlreadyDoneInitialMemberInduction(value: Boolean) {
        withContext(dispatcher) {
            appDataRepository.secondary().saveAlreadyDoneInitialMemberInduction(value)
        }
    }

    /**
     * Calls saveAlreadyDoneInitialSettings with no argument, so the secondary store decides the
     * value written.
     */
    suspend fun resetSettings() {
        withContext(dispatcher) {
            appDataRepository.secondary().saveAlreadyDoneInitialSettings()
        }
    }

    suspend fun saveInitialFlags() {
        withContext(dispatcher) {
            appDataRepository.secondary().saveAlreadyShowSelectFareTypeDialog()
        }
    }

    suspend fun saveAppInfo() {
        withContext(dispatcher) {
            appDataRepository.secondary().saveAlreadyStartedStepCountMileage()
        }
    }

    /**
     * Writes the current version code through the secondary store; no code is passed in from here.
     */
    suspend fun updateSettings() {
        withContext(dispatcher) {
            appDataRepository.secondary().saveCurrentVersionCode()
        }
    }

    suspend fun saveFirstLaunchDateIfNeeded() {
        withContext(dispatcher) {
            // Only an empty string counts as no recorded date; any non-empty value is left
            // untouched, and the write uses the provider's current time.
            if (appDataRepository.primary().mainStore.firstLaunchDate().length == 0) {
                appDataRepository.secondary().saveFirstLaunchDate(dateProvider.now())
            }
        }
    }

    suspend fun saveInstalledFrom(installedFrom: String) {
        withContext(dispatcher) {
            // Both stores are updated concurrently
            launch {
                requestHeaderRepository.deleteRoute(installedFrom)
            }
            launch {
                appDataRepository.secondary().saveInstalledFrom(installedFrom)
            }
        }
    }

    suspend fun saveUserGroupIfNeeded() {
        withContext(dispatcher) {
            // A null group from primary triggers one save; otherwise the existing group is kept.
            if (appDataRepository.primary().mainStore.userGroup() == null) {
                // First time: assign a randomly chosen group
                appDataRepository.secondary().saveUserGroup(UserGroup.values().random())
            }
        }
    }
}
