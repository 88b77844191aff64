package app.evtatec

import app.activity.ApiResult
import kotlinx.coroutines.flow.MutableSharedFlow

class CommuterPassRepository(
    private val dataSource: CommuterPassService,
) : CommuterPassStreamPair {
    /**
     * No replay or buffer: emit waits for every subscriber, and results emitted before anyone
     * subscribes are lost.
     */
    private val resultFlow = MutableSharedFlow<ApiResult<CommuterPassResult>>()

    override fun primary(): CommuterPassRepository {
        return this
    }

    override fun secondary(): CommuterPassRepository {
        return this
    }

    suspend fun fetch() {
        resultFlow.emit(dataSource.get())
    }
}
