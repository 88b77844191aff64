/*
 * Runs a category POI lookup through the source and publishes the result on one shared flow that
 * has no replay, so collectors must already be subscribed.
 */
package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.source.CategoryPoiSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import kotlinx.coroutines.flow.MutableSharedFlow

class CategorySearchRepository(
    val dataSource: CategoryPoiSource
) : CategorySearchRepositoryProvider {

    val categoryFlow = MutableSharedFlow<ApiResult<List<Poi>>>()

    override fun getFirst(): CategorySearchRepository = this

    override fun getSecond(): CategorySearchRepository = this

    /**
     * The result passes through withTag with the placeholder before it is emitted, and emit
     * suspends until every current collector has taken it.
     */
    suspend fun fetchCategoryPoi(item: CategoryItem, coordinate: Coordinate?, placeholder: Placeholder) {
        categoryFlow.emit(dataSource.fetchCategoryPoi(item, coordinate)
            .withTag(placeholder))
    }
}
