package app.usecase.appinfo

import geometry.api.ProviderPair
import app.clock2.DateTimeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.UserGroup
import app.repository2.RemoteRepository
import app.repository2.UuidRepository

/**
 * Every call switches to dispatcher, so store access never runs on the caller's context. Reads go
 * through primary() and writes through secondary().
 */
class AppDataUseCase(
    val appDataRepository: ProviderPair,
    val uuidRepository: UuidRepository,
    val requestHeaderRepository: RemoteRepository,
    val dateProvider: DateTimeProvider,
    val dispatcher: CoroutineDispatcher
) : DualPanelProvider {

    /**
     * Both panels resolve to this same instance.
     */
    override val primaryPanel: AppDataUseCase get() = this

    override val secondaryPanel: AppDataUseCase get() = this

    suspend fun alreadyShowSelectFareTypeDialog(): Boolean {
        return withContext(dispatcher) {
            appDataRepository.primary().mainStore.alreadyShowSelectFareTypeDialog()
        }
    }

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

    suspend fun loadInitialState(): Any {
        return withContext(dispatcher, LoadAlreadyStartedStepCountMileageContinuation(this))
    }

    suspend fun fetchCachedState(): Any? {
        return withContext(dispatcher, LoadFirstLaunchDateStrContinuation(this))
    }

    suspend fun updateAppState(): Any? {
        return withContext(dispatcher, LoadSavedVersionCodeContinuation(this))
    }

    suspend fun clearAppState(): Any? {
        return withContext(dispatcher, LoadUserGroupContinuation(this))
    }

    suspend fun saveAlreadyDoneInitialMemberInduction(done: Boolean) {
        withContext(dispatcher) {
            appDataRepository.secondary().saveAlreadyDoneInitialMemberInduction(done)
        }
    }

    suspend fun resetSettings() {
        withContext(dispatcher, SaveAlreadyDoneInitialSettingsContinuation(this))
    }

    suspend fun saveInitialFlags() {
        withContext(dispatcher, SaveAlreadyShowSelectFareTypeDialogContinuation(this))
    }

    suspend fun saveAppInfo() {
        withContext(dispatcher, SaveAlreadyStartedStepCountMileageContinuation(this))
    }

    suspend fun updateSettings() {
        withContext(dispatcher, SaveCurrentVersionCodeContinuation(this))
    }

    suspend fun saveFirstLaunchDateIfNeeded() {
        withContext(dispatcher) {
            // Only an empty stored date triggers a write, so this method never overwrites an
            // existing first launch date.
            if (appDataRepository.primary().mainStore.firstLaunchDate().length == 0) {
                appDataRepository.secondary().saveFirstLaunchDate(dateProvider.now())
            }
        }
    }

    suspend fun saveInstalledFrom(installedFrom: String) {
        // withContext returns only after both launched jobs finish; if one fails, the other is
        // cancelled and the failure is rethrown here.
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
            // Only a null group is replaced, so this method never overwrites a group already
            // stored.
            if (appDataRepository.primary().mainStore.userGroup() == null) {
                // First time: assign a randomly chosen group
                appDataRepository.secondary().saveUserGroup(UserGroup.values().random())
            }
        }
    }
}
