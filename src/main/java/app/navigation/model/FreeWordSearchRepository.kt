package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.source.NearbyPoiSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import kotlinx.coroutines.flow.MutableSharedFlow

class FreeWordSearchRepository(
    val dataSource: NearbyPoiSource
) : FreeWordSearchRepositoryType {
    /**
     * Neither flow has replay or buffer, so results emitted before a collector subscribes are
     * lost.
     */
    val poiListFlow = MutableSharedFlow<ApiResult<NamedPoiSearchItem>>()
    val nodeListFlow = MutableSharedFlow<ApiResult<NearbyPoiSearchResult>>()

    override val inputs: FreeWordSearchRepository
        get() = this

    override val outputs: FreeWordSearchRepository
        get() = this

    /**
     * Only this path tags the result with the placeholder; fetchNodeList emits the raw result.
     */
    suspend fun fetchPoiList(query: String, coordinate: Coordinate, placeholder: Placeholder) {
        poiListFlow.emit(dataSource.searchNamedPois(query, coordinate)
            .withTag(placeholder))
    }

    suspend fun fetchNodeList(query: String, coordinate: Coordinate) {
        nodeListFlow.emit(dataSource.searchNearbyPois(query, coordinate))
    }

}
