package app.sources

import app.callback3.ValueCallback
import kotlinx.coroutines.flow.MutableSharedFlow

class MemberStateRequestRepository(
    private val dataSource: ValueCallback
) : SourceHolder {
    /**
     * With no replay or buffer, emit waits for every subscriber to take the value, and the value
     * is dropped when there are none.
     */
    val stateFlow = MutableSharedFlow<Any?>()
    override fun getPrimary(): MemberStateRequestRepository = this
    override fun getSecondary(): MemberStateRequestRepository = this
    suspend fun requestUpdateMemberState(state: String) {
        stateFlow.emit(dataSource.process(state))
    }
}
