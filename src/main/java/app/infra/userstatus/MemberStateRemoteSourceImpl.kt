package app.infra.userstatus

import datasource.MemberStateDataSource
import network.safeApiCall

class MemberStateRemoteSource(
    private val api: Api,
) : MemberStateDataSource {
    /**
     * The return type is whatever safeApiCall builds around the api result.
     */
    override suspend fun requestUpdate(memberId: String) = safeApiCall {
        api.requestUpdate(memberId)
    }
}
