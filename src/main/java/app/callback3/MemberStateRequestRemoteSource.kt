package app.callback3

import app.mapper.ApiCall

/**
 * Sends the member-state update request to the URL it is given; ApiCall wraps the answer.
 */
class MemberStateRequestRemoteSource(val api: MemberStateRequestApi) : ValueCallback {
    override suspend fun process(value: String) = ApiCall.call {
        api.requestMemberState(value)
    }
}
