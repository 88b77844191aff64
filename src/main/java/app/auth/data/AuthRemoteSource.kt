package app.auth.data

import app.activity.ApiResult
import app.mapper.ApiCall
import app.ui.callbacks2.FragmentCallback
import auth2.AuthInfoFetcher
import com.lanretix.naviwalkplus.domainmodel.auth.AuthInfo
import com.lanretix.naviwalkplus.infra.response.auth.AuthResponse

internal class AuthRemoteSource(
    private val authApi: AuthApi,
) : AuthInfoFetcher {
    /**
     * The cast of the callback is unchecked at runtime, so flatMap's callback must produce an
     * AuthInfo result.
     */
    override suspend fun fetchAuthInfo(): ApiResult<AuthInfo> {
        return ApiCall.call { authApi.fetchAuth() }
            .mapError(SelectionMapper(0) as (Exception) -> Exception) // any exception becomes LoginError.Failure()
            .flatMap(FragmentCallback(this, 2) as (AuthResponse) -> ApiResult<AuthInfo>?)
    }
}
