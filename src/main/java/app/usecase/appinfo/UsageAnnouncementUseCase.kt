/*
 * Reads and records whether three one-time notices were shown: the EvtaTec tutorial, the
 * around-search tutorial and the navi notification usage. Reads go through repository.first() and
 * saves through repository.second(), each inside withContext on the injected dispatcher. Calls
 * need no particular order.
 */
package app.usecase.appinfo

import geometry.api.EntryPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UsageAnnouncementUseCase(
    private val repository: EntryPair,
    private val dispatcher: CoroutineDispatcher,
) : PanelSetProvider {

    /**
     * Both panel accessors return this same instance, so either PanelSetProvider view reaches all
     * six methods.
     */
    override fun getFirstPanel(): UsageAnnouncementUseCase = this
    override fun getSecondPanel(): UsageAnnouncementUseCase = this

    // region Read

    suspend fun alreadyShowedEvtaTecTutorial(): Boolean {
        return withContext(dispatcher) {
            repository.first().isEvtaTecTutorialShown()
        }
    }

    suspend fun alreadyShowedAroundSearchTutorial(): Boolean {
        return withContext(dispatcher) {
            repository.first().isAroundSearchTutorialShown()
        }
    }

    suspend fun alreadyShowedNaviNotificationUsage(): Boolean {
        return withContext(dispatcher) {
            repository.first().isNaviNotificationUsageShown()
        }
    }

    // endregion

    // region Save

    suspend fun saveAlreadyShowedEvtaTecTutorial() {
        // Takes no value: a save only marks the notice as shown, and no method here clears it.
        withContext(dispatcher) {
            repository.second().saveEvtaTecTutorialShown()
        }
    }

    suspend fun saveAlreadyShowedAroundSearchTutorial() {
        withContext(dispatcher) {
            repository.second().saveAroundSearchTutorialShown()
        }
    }

    suspend fun saveAlreadyShowedNaviNotificationUsage() {
        withContext(dispatcher) {
            repository.second().saveNaviNotificationUsageShown()
        }
    }

    // endregion
}
