/*
 * Reports whether the other app is installed, asking the repository's get() result inside
 * withContext on the injected dispatcher, so the caller suspends until it answers.
 */
package app.usecase.appinfo

import geometry.api.OtherAppDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class OtherAppDataUseCase(
    private val otherAppDataRepository: OtherAppDataRepository,
    private val dispatcher: CoroutineDispatcher,
) : PanelHost {

    /**
     * Returns itself, so the PanelHost view and this use case are one instance.
     */
    override fun getPanel(): OtherAppDataUseCase = this

    suspend fun isInstalled(): Boolean {
        return withContext(dispatcher) {
            otherAppDataRepository.get().isInstalled()
        }
    }

}
