package app.network.api

import app.activity.ApiResult
import app.mapper.ApiCall
import app.service.ServiceStatusSource
import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatus

class ServiceStatusRemoteSource(
    private val api: ServiceStatusApi
) : ServiceStatusSource {

    override suspend fun fetchServiceStatus(strings: String): ApiResult<ServiceStatus> {
        // strings goes to the API unchanged; ApiCall.call wraps the response as an ApiResult.
        return ApiCall.call { api.fetchServiceStatus(strings) }
    }
}
