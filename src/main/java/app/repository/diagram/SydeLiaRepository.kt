/*
 * Fetches a record for a node, train and date, stamps it with the time it was obtained, and keeps
 * successes in an eleven-entry LRU cache. Results are published on shared flows instead of being
 * returned. Single lookups and any batch failure go on sydeLiaFlow, and batch successes go on
 * sydeLiaListFlow. Both public methods check the cache first and call the data source only through
 * fetchAndCacheSydeLia.
 */
package app.repository.diagram

import app.activity.ApiResult
import app.activity.CallTag
import app.activity.LoginError
import app.clock2.DateTimeProvider
import app.diagram.repository.TransportRecordRepository
import app.sydelia.SydeLiaUpdateResult
import app.transit.request.SydeLiaRequest
import androidx.collection.LruCache
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableSharedFlow

class SydeLiaRepository(
    private val dataSource: TransportRecordRepository,
    val dateProvider: DateTimeProvider,
) : SydeLiaRepositoryPair {

    companion object {}

    override fun getLeft(): SydeLiaRepository = this

    override fun getRight(): SydeLiaRepository = this

    /**
     * The cache key ignores enableBusLocation and toNode, so requests that differ only in those
     * fields share one entry.
     */
    private val cache = LruCache<SydeLiaRequestTag, SydeLiaUpdateResult>(11)

    val sydeLiaFlow = MutableSharedFlow<ApiResult<SydeLiaUpdateResult>>()
    val sydeLiaListFlow = MutableSharedFlow<ApiResult<List<SydeLiaUpdateResult>>>()

    /**
     * 駅到着情報を取得し、取得に成功した場合はキャッシュする
     */
    private suspend fun fetchAndCacheSydeLia(
        request: SydeLiaRequest,
        tag: CallTag?,
    ): ApiResult<SydeLiaUpdateResult> {
        val result = this.dataSource.fetch(
            request.targetNodeId,
            request.targetTrainId,
            request.enableBusLocation,
            request.toNode,
            request.targetDate,
        ).map {
            SydeLiaUpdateResult(
                sydeLiaResult = it,
                updateTime = this.dateProvider.now(),
            )
        }.withTag(tag)
        // Errors are not cached, so the next call for the same key retries the data source.
        if (result is ApiResult.SuccessResult) {
            this.cache.put(
                SydeLiaRequestTag.fromRequest(request),
                result.data
            )
        }
        return result
    }

    suspend fun fetchSydeLiaList(
        request: SydeLiaRequest,
        forceRefresh: Boolean,
        tag: CallTag?,
    ) {
        // A forced refresh evicts every refreshable entry, not just the one for this request.
        if (forceRefresh) {
            // 強制更新時は更新対象のキャッシュを破棄する
            this.cache.snapshot()
                .filter { it.value.sydeLiaResult.summary.isRefreshable }
                .forEach { this.cache.remove(it.key) }
        }
        val cachedItem = this.cache.get(SydeLiaRequestTag.fromRequest(request))
        // With forceRefresh the cache is always bypassed, even when this request's entry survived
        // eviction because it is not refreshable.
        if (!forceRefresh && cachedItem != null) {
            this.sydeLiaFlow.emit(ApiResult.SuccessResult(cachedItem, null).withTag(tag))
            return
        }
        this.sydeLiaFlow.emit(fetchAndCacheSydeLia(request, tag))
    }

    suspend fun fetchStopStations(requestList: ArrayList<SydeLiaRequest>, tag: CallTag?) {
        val sydeLiaList = mutableListOf<ApiResult<SydeLiaUpdateResult>>()

        requestList.forEachIndexed { index, request ->
            val tag = SydeLiaRequestTag.fromRequest(request)
            val cachedItem = this.cache.get(tag)
            // Requests are resolved one at a time in order, and a failure does not stop later
            // requests. Because indices rise by one, inserting at index appends.
            sydeLiaList.add(
                index,
                cachedItem?.let { ApiResult.SuccessResult(it, null) }
                    ?: fetchAndCacheSydeLia(request, null),
            )
        }

        // Any failure sends one error on sydeLiaFlow, not the list flow, carrying the first
        // error's exception. An empty request list emits an empty success list.
        if (sydeLiaList.any { it !is ApiResult.SuccessResult }) {
            this.sydeLiaFlow.emit(
                ApiResult.ErrorResult(
                    sydeLiaList.filterIsInstance<ApiResult.ErrorResult>()
                        .firstOrNull()?.exception ?: LoginError.MessageError("server error"),
                    tag,
                )
            )
        } else {
            this.sydeLiaListFlow.emit(ApiResult.SuccessResult(
                sydeLiaList.map {
                    // This branch runs only when every element is a success, so the cast holds.
                    requireNotNull((it as? ApiResult.SuccessResult<SydeLiaUpdateResult>)?.data)
                },
                tag,
            ))
        }
    }

    /**
     * Being a data class gives equality and hashing over the three fields, which the LruCache
     * lookups depend on.
     */
    private data class SydeLiaRequestTag(
        val targetNodeId: String,
        val targetTrainId: String,
        val targetDate: LocalDateTime,
    ) {
        companion object {
            fun fromRequest(sydeLiaRequest: SydeLiaRequest): SydeLiaRequestTag {
                return SydeLiaRequestTag(
                    sydeLiaRequest.targetNodeId,
                    sydeLiaRequest.targetTrainId,
                    sydeLiaRequest.targetDate,
                )
            }
        }
    }
}
