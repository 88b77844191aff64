package app.provider4

import app.activity.ApiResult
import app.service.ServiceStatusSource
import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The service status of the app's server: checks it for the terms version the user has accepted
 * and hands each result to the collectors of liveEvent. Both roles of the provider are this one
 * repository.
 */
class Client(
    private val remoteSource: ServiceStatusSource,
) : ClientProvider {

    /**
     * No replay: a result reaches only the collectors present when it arrives.
     */
    private val results = MutableSharedFlow<ApiResult<ServiceStatus>>()
    val liveEvent: SharedFlow<ApiResult<ServiceStatus>> = results.asSharedFlow()

    override fun getPrimaryClient(): Client = this

    override fun getSecondaryClient(): Client = this

    /**
     * A failed request is tried again up to retryCount times; the last result is emitted.
     */
    suspend fun checkServiceStatus(termsVersion: String?, retryCount: Int) {
        var result = remoteSource.fetchServiceStatus(termsVersion.orEmpty())
        repeat(retryCount) {
            if (result is ApiResult.ErrorResult) {
                result = remoteSource.fetchServiceStatus(termsVersion.orEmpty())
            }
        }
        results.emit(result)
    }
}
