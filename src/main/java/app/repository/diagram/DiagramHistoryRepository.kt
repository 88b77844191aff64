/*
 * Wraps the diagram-history data source so that each operation runs as a suspend call and
 * publishes its ApiResult on its own shared flow instead of returning it. These flows have no
 * replay, so callers must collect the matching flow before starting an operation.
 * insertAndDeleteOld chains two data source calls and reports them as one result.
 */
package app.repository.diagram

import app.activity.ApiResult
import app.activity.CallTag
import app.diagram.repository.DiagramHistoryRepository as DiagramHistoryDataSource
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import kotlinx.coroutines.flow.MutableSharedFlow

class DiagramHistoryRepository(private val dataSource: DiagramHistoryDataSource) :
    DiagramHistoryRepositoryPair {
    /**
     * Both sides of the pair are this same instance.
     */
    override fun getLeft(): DiagramHistoryRepository = this
    override fun getRight(): DiagramHistoryRepository = this

    val getFlow = MutableSharedFlow<ApiResult<List<DiagramHistory>>>()
    val insertFlow = MutableSharedFlow<ApiResult<Unit>>()
    val deleteFlow = MutableSharedFlow<ApiResult<Unit>>()
    val deleteAllFlow = MutableSharedFlow<ApiResult<Unit>>()

    suspend fun loadOrderByTime(callTag: CallTag) {
        val result = dataSource.loadOrderByTime().withTag(callTag)
        getFlow.emit(result)
    }

    suspend fun insertAndDeleteOld(diagramHistory: DiagramHistory, retentionLimit: Int) {
        var result: ApiResult<Unit> = dataSource.updateHistory(diagramHistory)
        // Old entries are only trimmed after a successful insert
        result = when (result) {
            is ApiResult.ErrorResult -> result
            is ApiResult.SuccessResult -> dataSource.deleteOld(retentionLimit)
        }

        // This carries the insert error, or else the trim's outcome, so a failed trim shows up on
        // insertFlow even after a successful insert.
        insertFlow.emit(result)
    }

    suspend fun delete(diagramHistory: DiagramHistory) {
        val result = dataSource.delete(diagramHistory)
        deleteFlow.emit(result)
    }

    suspend fun deleteAll() {
        val result = dataSource.deleteAll()
        deleteAllFlow.emit(result)
    }
}
