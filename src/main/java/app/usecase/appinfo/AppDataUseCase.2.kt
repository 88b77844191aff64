package app.usecase.appinfo

import geometry.api.LifecycleStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Reads always use primaryPanel.storage and writes always use secondaryPanel; no method here reads
 * from or writes to the other.
 */
class AppDataUseCase(
    private val appDataRepository: DualPanelProvider<LifecycleStore, LifecycleStore>,
    private val dispatcher: CoroutineDispatcher,
) {

    // region Read

    suspend fun loadAlreadyStartedStepCountMileage(): Int {
        // Each call switches to the injected dispatcher, so storage access does not run on the
        // caller's context.
        return withContext(dispatcher) {
            appDataRepository.primaryPanel.storage.loadAlreadyStartedStepCountMileage()
        }
    }

    suspend fun loadFirstLaunchDateStr(): String {
        return withContext(dispatcher) {
            appDataRepository.primaryPanel.storage.loadFirstLaunchDateStr()
        }
    }

    suspend fun loadSavedVersionCode(): Int {
        return withContext(dispatcher) {
            appDataRepository.primaryPanel.storage.loadSavedVersionCode()
        }
    }

    suspend fun loadUserGroup(): String {
        return withContext(dispatcher) {
            appDataRepository.primaryPanel.storage.loadUserGroup()
        }
    }

    // endregion

    // region Save

    suspend fun saveAlreadyDoneInitialSettings() {
        // Save methods take no argument, so the stored value is chosen by the secondary panel, not
        // by the caller.
        withContext(dispatcher) {
            appDataRepository.secondaryPanel.saveAlreadyDoneInitialSettings()
        }
    }

    suspend fun saveAlreadyShowSelectFareTypeDialog() {
        withContext(dispatcher) {
            appDataRepository.secondaryPanel.saveAlreadyShowSelectFareTypeDialog()
        }
    }

    suspend fun saveAlreadyStartedStepCountMileage() {
        withContext(dispatcher) {
            appDataRepository.secondaryPanel.saveAlreadyStartedStepCountMileage()
        }
    }

    suspend fun saveCurrentVersionCode() {
        withContext(dispatcher) {
            appDataRepository.secondaryPanel.saveCurrentVersionCode()
        }
    }

    // endregion
}
