/*
 * Coordinates four history kinds: free words, single POIs, my POIs and categories. Loads, inserts
 * and deletes go to the secondary or backup side of each repository pair on the injected
 * dispatcher. Observation reads flows from the primary side. observeLoadOrderByTimeResult combines
 * the latest ordered results of all four kinds into one merged list. observeKeys and observeLabels
 * funnel the per-item and delete-all events into single streams.
 */
package app.usecase

import kotlinx.coroutines.flow.merge
import app.activity.ApiResult
import app.factory.PoiHistory
import app.repository2.CacheStatePair
import app.repository2.SessionPair
import app.repository2.TransitStatePair
import app.repository2.WalkStatePair
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext
import app.flow.FlowUtils

class PoiSearchHistoryUseCase(
    private val freeWordHistoryRepository: TransitStatePair,
    private val singlePoiHistoryRepository: CacheStatePair,
    private val myPoiHistoryRepository: WalkStatePair,
    private val categoryHistoryRepository: SessionPair,
    private val dispatcher: CoroutineDispatcher
) : PoiSearchHistoryUseCaseProvider, StateSource {
    /**
     * self, instance, getLeft and getRight each return this same object, so every accessor leads
     * to one shared instance.
     */
    override fun self(): PoiSearchHistoryUseCase = this

    override fun instance(): PoiSearchHistoryUseCase = this

    override fun getLeft(): PoiSearchHistoryUseCase = this

    override fun getRight(): PoiSearchHistoryUseCase = this

    /**
     * The four loads run one after another in this order on the dispatcher, and withContext yields
     * the value of the last call.
     */
    suspend fun loadOrderByTime() = withContext(dispatcher) {
        freeWordHistoryRepository.secondaryTransit().loadOrderByTime()
        singlePoiHistoryRepository.secondaryCache().loadOrderByTime()
        myPoiHistoryRepository.secondaryWalk().loadOrderByTime()
        categoryHistoryRepository.backupSession().loadOrderByTime()
    }

    // Merges the results of all four history kinds; optionally keeps only transfer POIs.
    fun observeLoadOrderByTimeResult(isTransferOnly: Boolean) : HistoryResultFlow {
        // combine emits nothing until each of the four flows has emitted at least once. After that
        // it re-runs the transform with the latest value of every flow whenever any one of them
        // emits.
        val combinedFlow = combine(
            FlowUtils.asReadOnly(freeWordHistoryRepository.primaryTransit().orderedHistoryFlow),
            FlowUtils.asReadOnly(singlePoiHistoryRepository.primaryCache().loadResults),
            FlowUtils.asReadOnly(myPoiHistoryRepository.primaryWalk().loadResults),
            FlowUtils.asReadOnly(categoryHistoryRepository.primarySession().orderByTimeFlow),
            transform = { freeWords, singlePois, myPois, categories ->
                // PoiHistoryMerger never suspends, so it is run here without a continuation.
                @Suppress("UNCHECKED_CAST")
                PoiHistoryMerger(5, null).invoke(
                    freeWords as ApiResult<List<PoiHistory>>,
                    singlePois as ApiResult<List<PoiHistory>>,
                    myPois as ApiResult<List<PoiHistory>>,
                    categories as ApiResult<List<PoiHistory>>,
                    null
                ) as ApiResult<List<PoiHistory>>
            }
        )
        // The transfer-only flag is not applied here. It takes effect per emission only when the
        // returned flow is collected.
        return HistoryResultFlow(combinedFlow, isTransferOnly)
    }

    /**
     * Merges the four per-item delete flows without combining them, so each delete event from any
     * kind is forwarded on its own, in arrival order.
     */
    fun observeKeys() = merge(FlowUtils.asReadOnly(freeWordHistoryRepository.primaryTransit().deleteFlow), FlowUtils.asReadOnly(singlePoiHistoryRepository.primaryCache().deleteResults), FlowUtils.asReadOnly(myPoiHistoryRepository.primaryWalk().deleteResults), FlowUtils.asReadOnly(categoryHistoryRepository.primarySession().deleteFlow))

    /**
     * Merges the four delete-all flows in the same way, so a deleteAll() call can produce up to
     * four separate emissions, one per kind.
     */
    fun observeLabels() = merge(FlowUtils.asReadOnly(freeWordHistoryRepository.primaryTransit().deleteAllFlow), FlowUtils.asReadOnly(singlePoiHistoryRepository.primaryCache().deleteAllResults), FlowUtils.asReadOnly(myPoiHistoryRepository.primaryWalk().deleteAllResults), FlowUtils.asReadOnly(categoryHistoryRepository.primarySession().deleteAllFlow))

    suspend fun delete(poiHistory: PoiHistory) = withContext(dispatcher) {
        // This when is the block's result, so it must cover every PoiHistory subtype. A
        // MyPoiHistory is turned back into a MyPoi before deletion, while the other kinds pass
        // their stored field directly.
        when (poiHistory) {
            is PoiHistory.FreeWordHistory ->
                freeWordHistoryRepository.secondaryTransit().delete(poiHistory.word)

            is PoiHistory.SinglePoiHistory ->
                singlePoiHistoryRepository.secondaryCache().delete(poiHistory.poi)

            is PoiHistory.MyPoiHistory ->
                myPoiHistoryRepository.secondaryWalk().delete(MyPoi.toMyPoi(poiHistory))

            is PoiHistory.CategoryHistory ->
                categoryHistoryRepository.backupSession().delete(poiHistory.categoryItem)
        }
    }

    /**
     * Kinds are cleared in this order. If one call throws, the kinds after it are left untouched.
     */
    suspend fun deleteAll() = withContext(dispatcher) {
        freeWordHistoryRepository.secondaryTransit().deleteAll()
        singlePoiHistoryRepository.secondaryCache().deleteAll()
        myPoiHistoryRepository.secondaryWalk().deleteAll()
        categoryHistoryRepository.backupSession().deleteAll()
    }

    /**
     * Each insert method sends its kind to the matching secondary or backup store with MAX_COUNT,
     * so all four kinds share the same limit of 30.
     */
    suspend fun insertMyPoiHistoryAndDeleteOld(myPoi: MyPoi) = withContext(dispatcher) {
        myPoiHistoryRepository.secondaryWalk().insertAndDeleteOld(myPoi, MAX_COUNT)
    }

    suspend fun insertSinglePoiHistoryAndDeleteOld(poi: Poi) = withContext(dispatcher) {
        singlePoiHistoryRepository.secondaryCache().insertAndDeleteOld(poi, MAX_COUNT)
    }

    suspend fun insertCategoryHistoryAndDeleteOld(categoryItem: CategoryItem) = withContext(dispatcher) {
        categoryHistoryRepository.backupSession().insertAndDeleteOld(categoryItem, MAX_COUNT)
    }

    suspend fun insertFreeWordHistoryAndDeleteOld(word: String) = withContext(dispatcher) {
        freeWordHistoryRepository.secondaryTransit().insertAndDeleteOld(word, MAX_COUNT)
    }

    companion object{
        // Maximum number of history entries kept per kind.
        private const val MAX_COUNT = 30
    }
}
