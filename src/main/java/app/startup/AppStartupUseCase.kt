/*
 * Exposes startup as two observable result streams plus two suspend triggers. Observers read the
 * liveEvent flows of the primary cache and primary client with errors remapped. The start methods
 * run their work on the injected dispatcher through the secondary cache and secondary client. One
 * instance serves as both use-case views.
 */
package app.startup

import app.activity.ApiResult
import app.provider4.ClientProvider
import app.provider4.LabelProvider
import app.provider4.SessionCacheProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class AppStartupUseCase(
    private val serviceStatusRepository: ClientProvider,
    private val initialSettingsRepository: SessionCacheProvider,
    val termsRepository: LabelProvider,
    private val dispatcher: CoroutineDispatcher,
) : StartupUseCasePair {

    /**
     * Cold: nothing is read until collected, and each error passes through ErrorMapper.
     */
    fun observeInitialCheckResult(): Flow<ApiResult<Any>> {
        return initialSettingsRepository.primaryCache.liveEvent
            .initialCheckFlowMapper()
    }

    fun observeServiceStatusCheckResult(): Flow<ApiResult<Any>> {
        return serviceStatusRepository.primaryClient.liveEvent
            .statusCheckFlowMapper(this)
    }

    suspend fun startInitialCheck() {
        withContext(dispatcher) {
            initialSettingsRepository.secondaryCache.runInitialCheck()
        }
    }

    suspend fun startServiceStatusCheck() {
        withContext(dispatcher) {
            // The terms version read here becomes the status check's message;
            // observeServiceStatusCheckResult reads it again on each emission to choose the error
            // form.
            val statusMessage = termsRepository.getPrimaryLabel().store.readTermsVersion()
            serviceStatusRepository.secondaryClient.checkServiceStatus(statusMessage, 2)
        }
    }

    /**
     * Both views return this same instance, so callers share its repositories and dispatcher.
     */
    override fun asStartupUseCase(): AppStartupUseCase = this
    override fun asTermsUseCase(): AppStartupUseCase = this

    companion object
}
