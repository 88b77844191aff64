/*
 * Wraps a POI query source so that each autocomplete lookup (free word, node, line, address) runs
 * as a suspend call. Each result is pushed to its own shared flow instead of being returned. The
 * flows have no replay or buffer, so callers should collect the matching flow before calling
 * fetch, or the result is dropped.
 */
package app.navigation.model

import app.activity.ApiResult
import app.factory.AutoComplete
import app.poi.source.PoiQuerySource
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.flow.MutableSharedFlow

class AutoCompleteRepository(
    val dataSource: PoiQuerySource
) : AutoCompleteRepositoryProvider {
    val freeWordFlow = MutableSharedFlow<ApiResult<AutoComplete>>()
    val nodeFlow = MutableSharedFlow<ApiResult<List<Poi.CategorizedPoi>>>()
    val lineFlow = MutableSharedFlow<ApiResult<List<Line>>>()
    val addressFlow = MutableSharedFlow<ApiResult<List<Poi.Other>>>()

    override fun getFirst(): AutoCompleteRepository = this

    override fun getSecond(): AutoCompleteRepository = this

    suspend fun fetchFreeWord(query: String) {
        freeWordFlow.emit(dataSource.fetchFreeWord(query))
    }

    suspend fun fetchNode(query: String, nearest: Boolean) {
        nodeFlow.emit(dataSource.fetchNode(query, nearest))
    }

    suspend fun fetchLine(query: String) {
        lineFlow.emit(dataSource.fetchLine(query))
    }

    /**
     * Address results come from the source's candidate lookup, not from a separately named address
     * call.
     */
    suspend fun fetchAddress(query: String) {
        addressFlow.emit(dataSource.fetchCandidates(query))
    }
}
