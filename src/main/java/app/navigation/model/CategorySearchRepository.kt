package app.navigation.model

import app.activity.ApiResult
import app.activity.Placeholder
import app.poi.source.CategoryPoiSource
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import kotlinx.coroutines.flow.MutableSharedFlow

class CategorySearchRepository(
    val dataSource: CategoryPoiSource
) : CategorySearchRepositoryType {

    /**
     * With no replay, a collector that subscribes after fetchCategoryPoi emits misses that result.
     */
    val categoryFlow = MutableSharedFlow<ApiResult<CategorySearchItem>>()

    override val inputs: CategorySearchRepository
        get() = this

    override val outputs: CategorySearchRepository
        get() = this

    /**
     * Suspends until the search returns and every active collector has received the tagged result.
     */
    suspend fun fetchCategoryPoi(item: CategoryItem, coordinate: Coordinate, placeholder: Placeholder) {
        categoryFlow.emit(dataSource.searchByCategory(item, coordinate)
            .withTag(placeholder))
    }
}
