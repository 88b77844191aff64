/*
 * Sends free-word searches to a nearby-POI source and publishes POI results and node results on
 * two separate shared flows. Collectors of one flow never see the other's results.
 */
package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.source.NearbyPoiSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.flow.MutableSharedFlow

class FreeWordSearchRepository(
    val dataSource: NearbyPoiSource
) : FreeWordSearchRepositoryProvider {
    val poiListFlow = MutableSharedFlow<ApiResult<List<Poi>>>()
    val nodeListFlow = MutableSharedFlow<ApiResult<List<Poi>>>()

    override fun getFirst(): FreeWordSearchRepository = this

    override fun getSecond(): FreeWordSearchRepository = this

    suspend fun fetchPoiList(query: String, coordinate: Coordinate?, placeholder: Placeholder) {
        poiListFlow.emit(dataSource.fetchPoiList(query, coordinate)
            .withTag(placeholder))
    }

    /**
     * Unlike fetchPoiList, this emits node results without a placeholder tag.
     */
    suspend fun fetchNodeList(query: String, coordinate: Coordinate?) {
        nodeListFlow.emit(dataSource.fetchNodeList(query, coordinate))
    }

}
