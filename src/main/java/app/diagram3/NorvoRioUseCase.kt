package app.diagram3

import app.activity.ApiResult
import app.activity.Placeholder
import app.repository.diagram.NorvoRioRepositoryPair
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withContext

internal class NorvoRioUseCase(
    private val repository: NorvoRioRepositoryPair,
    private val dispatcher: CoroutineDispatcher,
) : ScreenPair {

    override fun first(): NorvoRioUseCase = this

    override fun second(): NorvoRioUseCase = this

    /**
     * The callTag passed here is what observeDetailResult filters on to match this request.
     */
    suspend fun fetchDiagramDetail(
        upstream: NorvoRioSource,
        rxScope: LocalDateTime,
        callTag: Placeholder,
    ) {
        // Every repository call in this class runs on the injected dispatcher, never the caller's.
        withContext(dispatcher) {
            repository.right.fetchDiagramDetail(upstream, rxScope, callTag)
        }
    }

    suspend fun loadOrderByTime() {
        withContext(dispatcher) {
            repository.right.loadOrderByTime()
        }
    }

    suspend fun insertAndDeleteOld(upstream: NorvoRioSource) {
        withContext(dispatcher) {
            // The count 10 is fixed here; callers cannot choose it.
            repository.right.insertAndDeleteOld(upstream, 10)
        }
    }

    suspend fun deleteCountdown(upstream: NorvoRioSource) {
        withContext(dispatcher) {
            repository.right.delete(upstream)
        }
    }

    /**
     * Subscribe before calling fetchDiagramDetail, since a shared flow only replays what its
     * source keeps. Results from other callers' tags never reach this stream.
     */
    fun observeDetailResult(callTag: Placeholder): Flow<*> {
        return repository.left.detailFlow
            .asSharedFlow()
            // Only results of the request made with this call tag
            .filter { it.second.callTag == callTag }
    }

    fun observeOrderResult(): Flow<ApiResult<List<NorvoRioSource>>> {
        return repository.left.orderByTimeFlow.asSharedFlow()
    }

    fun observeDeleteResult(): Flow<ApiResult<Unit>> {
        return repository.left.insertFlow.asSharedFlow()
    }

    fun observeInsertResult(): Flow<ApiResult<NorvoRioSource>> {
        return repository.left.deleteFlow.asSharedFlow()
    }

    companion object
}
