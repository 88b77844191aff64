/*
 * Fetches a POI by id and type from PoiByIdSource and emits the result, labelled with the caller's
 * tag through withTag, on detailFlow. getFirst and getSecond both return this instance.
 */
package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.source.PoiByIdSource
import kotlinx.coroutines.flow.MutableSharedFlow

class PoiDetailRepository(
    private val dataSource: PoiByIdSource
) : PoiDetailRepositoryProvider {
    val detailFlow = MutableSharedFlow<ApiResult<*>>()

    override fun getFirst(): PoiDetailRepository = this

    override fun getSecond(): PoiDetailRepository = this

    suspend fun fetchDetail(poiId: String, poiType: String, tag: Placeholder) {
        detailFlow.emit(
            dataSource.fetchPoiById(poiId, poiType)
                .withTag(tag),
        )
    }
}
