package app.diagram3

import app.activity.ApiResult
import app.activity.Placeholder
import app.navigation.model.PoiDetailRepositoryProvider
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransport
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Fetches run on dispatcher; results come back through observeTransportLine.
 */
class TransportLineUseCase(
    private val repository: PoiDetailRepositoryProvider,
    private val dispatcher: CoroutineDispatcher,
) : JobPair {

    override fun first(): TransportLineUseCase = this
    override fun second(): TransportLineUseCase = this

    /**
     * Fetches the transport line on [dispatcher].
     */
    suspend fun fetchTransportLine(
        address: String,
        callTag: Placeholder,
    ) {
        withContext(dispatcher) {
            // The spot code is left empty here, so the lookup uses only the node (address) and
            // callTag.
            repository.second.fetchDetail(
                poiId = "",
                poiType = address,
                tag = callTag,
            )
        }
    }

    /**
     * Observes transport line results for [callTag].
     */
    fun observeTransportLine(callTag: Placeholder): Flow<ApiResult<PoiTransport>> {
        // The shared result stream, narrowed to the results tagged with callTag; each spot's
        // transport links are the transport lines.
        val flow = repository.first.detailFlow
        return flow.filter { it.callTag == callTag }
            .map { result -> result.map { (it as? Poi.CategorizedPoi)?.transport } }
    }
}
