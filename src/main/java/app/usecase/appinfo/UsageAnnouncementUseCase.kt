package app.usecase.appinfo

import geometry.api.EntryPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UsageAnnouncementUseCase(
    private val repository: EntryPair,
    private val dispatcher: CoroutineDispatcher,
) : PanelSetProvider {

    /**
     * Both panels return this same instance, so callers reach one set of flags through either
     * panel.
     */
    override val firstPanel: UsageAnnouncementUseCase get() = this
    override val secondPanel: UsageAnnouncementUseCase get() = this

    // region Read

    suspend fun alreadyShowedEvtaTecTutorial(): Boolean {
        // Flags are read from repository.local.storage but saved through repository.editor, always
        // on the injected dispatcher.
        return withContext(dispatcher) {
            repository.local.storage.isEvtaTecTutorialShown()
        }
    }

    suspend fun alreadyShowedAroundSearchTutorial(): Boolean {
        return withContext(dispatcher) {
            repository.local.storage.isAroundSearchTutorialShown()
        }
    }

    suspend fun alreadyShowedNaviNotificationUsage(): Boolean {
        return withContext(dispatcher) {
            repository.local.storage.isNaviNotificationUsageShown()
        }
    }

    // endregion

    // region Save

    suspend fun saveAlreadyShowedEvtaTecTutorial() {
        // Saving takes no value, so this class can only mark a flag as shown, never clear it.
        withContext(dispatcher) {
            repository.editor.saveEvtaTecTutorialShown()
        }
    }

    suspend fun saveAlreadyShowedAroundSearchTutorial() {
        withContext(dispatcher) {
            repository.editor.saveAroundSearchTutorialShown()
        }
    }

    suspend fun saveAlreadyShowedNaviNotificationUsage() {
        withContext(dispatcher) {
            repository.editor.saveNaviNotificationUsageShown()
        }
    }

    // endregion
}
