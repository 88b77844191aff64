package app.repository.diagram

import app.activity.ApiResult
import app.activity.ApiResult.ErrorResult
import app.activity.ApiResult.SuccessResult
import app.activity.Placeholder
import app.diagram.repository.TransportSearchRepository
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import kotlinx.coroutines.flow.MutableSharedFlow
import java.time.LocalDateTime

class NorvoRioRepository(
    private val countdownDataSource : app.diagram.repository.NorvoRioRepository,
    private val detailDataSource: TransportSearchRepository
) : NorvoRioRepositoryPair {

    /**
     * Both sides of the pair are this same instance.
     */
    override fun getLeft(): NorvoRioRepository = this
    override fun getRight(): NorvoRioRepository = this

    val orderByTimeFlow = MutableSharedFlow<ApiResult<*>>()

    val insertFlow = MutableSharedFlow<ApiResult<Unit>>()
    suspend fun insertAndDeleteOld(countdown: NorvoRioSource, deleteCountdownId: Int) {
        // The insert runs first so the old countdown survives a failed insert; only the insert
        // result is emitted, never the removal result.
        val insertResult = countdownDataSource.updateCountdown(countdown)
        // 挿入に失敗すると、既存のcountdownを削除しない
        if (insertResult is SuccessResult) {
            countdownDataSource.removeCountdown(deleteCountdownId)
        }
        insertFlow.emit(insertResult)
    }
    val deleteFlow = MutableSharedFlow<ApiResult<*>>()
    suspend fun delete(deleteTarget: NorvoRioSource) {
        countdownDataSource.addCountdown(deleteTarget)
            .let {
                when (it) {
                    is SuccessResult -> SuccessResult(deleteTarget, it.callTag)
                    is ErrorResult -> it
                }
            }
            .let {
                deleteFlow.emit(it)
            }
    }

    /**
     * Each result is paired with its source so collectors can tell which countdown it belongs to.
     */
    val detailFlow = MutableSharedFlow<Pair<NorvoRioSource, ApiResult<*>>>()
    suspend fun fetchDiagramDetail(
        diagramSource: NorvoRioSource,
        targetDate: LocalDateTime,
        placeholder: Placeholder
    ) {
        detailDataSource.fetchWithDate(
            diagramSource.station.node,
            diagramSource.line.id,
            diagramSource.direction.upDown,
            targetDate
        ).withTag(placeholder).also {
            detailFlow.emit(diagramSource to it)
        }
    }

    suspend fun loadOrderByTime() {
        countdownDataSource.getCountdowns()
            .also { orderByTimeFlow.emit(it) }
    }
}
