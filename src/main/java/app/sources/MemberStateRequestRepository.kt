/*
 * Passes a state string to dataSource.process and emits the result on a shared flow. getPrimary
 * and getSecondary both return this same repository.
 */
package app.sources

import app.activity.ApiResult
import app.callback3.ValueCallback
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberStateRequestResponse
import kotlinx.coroutines.flow.MutableSharedFlow

class MemberStateRequestRepository(
    private val dataSource: ValueCallback
) : SourceHolder {
    /**
     * With no replay, a value emitted while no collector is subscribed is lost.
     */
    val stateFlow = MutableSharedFlow<ApiResult<MemberStateRequestResponse>?>()
    override fun getPrimary(): MemberStateRequestRepository = this
    override fun getSecondary(): MemberStateRequestRepository = this
    suspend fun requestUpdateMemberState(state: String) {
        stateFlow.emit(dataSource.process(state))
    }
}
