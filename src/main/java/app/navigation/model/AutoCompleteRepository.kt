package app.navigation.model

import app.activity.ApiResult
import app.poi.source.PoiQuerySource
import kotlinx.coroutines.flow.MutableSharedFlow

class AutoCompleteRepository(
    val dataSource: PoiQuerySource
) : AutoCompleteRepositoryType {
    /**
     * Flows have no replay or buffer, so each emit suspends until every current collector takes
     * the value, and a value emitted with no collector is dropped.
     */
    val freeWordFlow = MutableSharedFlow<ApiResult<AutocompleteItem?>>()
    val nodeFlow = MutableSharedFlow<ApiResult<CoordinateMatchSearchResult>>()
    val lineFlow = MutableSharedFlow<ApiResult<List<TransportLine>>>()
    val addressFlow = MutableSharedFlow<ApiResult<List<AddressId>>>()

    /**
     * Inputs and outputs are this same instance.
     */
    override val inputs: AutoCompleteRepository
        get() = this

    override val outputs: AutoCompleteRepository
        get() = this

    suspend fun fetchFreeWord(query: String) {
        freeWordFlow.emit(dataSource.fetchPoiDetail(query))
    }

    suspend fun fetchNode(query: String, nearest: Boolean) {
        nodeFlow.emit(dataSource.searchPoiList(query, nearest))
    }

    suspend fun fetchLine(query: String) {
        lineFlow.emit(dataSource.savePoi(query))
    }

    suspend fun fetchAddress(query: String) {
        addressFlow.emit(dataSource.removePoi(query))
    }
}
