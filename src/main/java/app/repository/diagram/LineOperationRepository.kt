package app.repository.diagram

import app.activity.ApiResult
import app.diagram.repository.LineOperationQuery
import kotlinx.coroutines.flow.MutableSharedFlow

class LineOperationRepository(private val dataSource: LineOperationQuery) :
    LineOperationRepositoryType<LineOperationRepository, LineOperationRepository> {
    override val left: LineOperationRepository
        get() = this
    override val right: LineOperationRepository
        get() = this

    /**
     * With no replay, a result emitted before anyone collects is lost, and emit waits for current
     * collectors.
     */
    val getFlow = MutableSharedFlow<ApiResult<*>>()

    suspend fun fetchLineOperation(lineId: String) {
        val result = dataSource.fetchLineOperationsByName(lineId)
        getFlow.emit(result)
    }
}
