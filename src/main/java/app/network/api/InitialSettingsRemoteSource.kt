package app.network.api

import app.activity.ApiResult
import app.mapper.ApiCall
import app.service.Resolver
import com.lanretix.naviwalkplus.domainmodel.appstartup.InitialSettings

class InitialSettingsRemoteSource(
    private val api: InitialSettingsApi
) : Resolver {

    override suspend fun fetchInitialSettings(): ApiResult<InitialSettings> {
        // The API call runs inside ApiCall.call, which yields an ApiResult.
        return ApiCall.call {
            api.fetchInitialSettings()
        }
    }
}
