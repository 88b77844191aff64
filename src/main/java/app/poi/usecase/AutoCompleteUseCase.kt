/*
 * Starts candidate searches for nodes, addresses, lines and free words, and exposes their results
 * as read-only flows. Each fetch function moves to the injected dispatcher and calls
 * repository.second. The results are never returned by those calls: they are read from the flows
 * of repository.first. Node results are offered in two forms: the FilteredFlow form and a form
 * that keeps only station-like nodes.
 */
package app.poi.usecase

import app.activity.ApiResult
import app.factory.AutoComplete
import app.navigation.model.AutoCompleteRepositoryProvider
import app.ui.callbacks.FilteredFlow
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * オートコンプリート操作を担うUseCase。
 * * 住所検索・ライン検索などの各種候補検索の実行と、
 * その結果の ApiResult のViewModel側への公開を担当します。
 */
class AutoCompleteUseCase(
    private val repository: AutoCompleteRepositoryProvider,
    private val dispatcher: CoroutineDispatcher
): CoursePair {

        /**
         * Both pair accessors return this same instance.
         */
        override fun primary() = this

    override fun secondary() = this

    /**
     * These are getters rather than stored values, so each access reads repository.first again and
     * gets whatever flow the provider holds at that moment.
     */
    private val addressResults get() = repository.first.addressFlow

    private val freeWordResults get() = repository.first.freeWordFlow

    private val lineResults get() = repository.first.lineFlow

    private val nodeResults get() = repository.first.nodeFlow

    // ==========================================
    // I/O & Fetch Actions (各種オートコンプリート発動)
    // ==========================================

    suspend fun fetchNode(query: String, nearby: Boolean) {
        // The call runs on the injected dispatcher rather than the caller's context, and the
        // caller only gets completion back.
        withContext(dispatcher) { repository.second.fetchNode(query, nearby) }
    }


    suspend fun fetchAddress(query: String) {
        withContext(dispatcher) { repository.second.fetchAddress(query) }
    }

    suspend fun fetchLine(query: String) {
        withContext(dispatcher) { repository.second.fetchLine(query) }
    }

    suspend fun fetchFreeWord(query: String) {
        withContext(dispatcher) { repository.second.fetchFreeWord(query) }
    }


    // ==========================================
    // Extracted Flow Results for ViewModel
    // ==========================================

    /**
     * フリーワード候補検索のレスポンス
     */
    fun observeFreeWordResults(): Flow<ApiResult<AutoComplete>> = freeWordResults.asSharedFlow()

    /**
     * 住所候補検索のレスポンス
     */
    fun observeAddressResults() = FilteredFlow(addressResults.asSharedFlow(), this, 1)

    /**
     * Node 候補検索のレスポンス
     */
    fun observeNodeResults() = FilteredFlow(nodeResults.asSharedFlow(), this, 1)

    /**
     * 路線候補検索のレスポンス
     */
    fun observeLineResults() = FilteredFlow(lineResults.asSharedFlow(), this, 1)

    /**
     * Node 候補検索のレスポンスから、駅・空港・フェリー乗り場だけを残したもの
     */
    fun observeMyStationNodeResults() = nodeResults.asSharedFlow().map { result ->
        result.map { nodeList -> nodeList.filter { isMyStationNode(it) } }
    }

    /**
     * Only Station, Airport and FerryPort pass the filter, and every other categorized POI is
     * removed from the list.
     */
    private fun isMyStationNode(node: Poi.CategorizedPoi): Boolean =
        node is Poi.Station || node is Poi.Airport || node is Poi.FerryPort

}
