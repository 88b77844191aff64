package app.infra.userstatus

import datasource.MemberStateDataSource
import app.mapper.ApiCall

class MemberStateRemoteSource(
    private val api: Api,
) : MemberStateDataSource {
    /**
     * The return type is whatever ApiCall.call builds around the api result.
     */
    override suspend fun requestUpdate(memberId: String) = ApiCall.call {
        api.requestUpdate(memberId)
    }
}
