/*
 * Wraps a category data source so each suspend call publishes its ApiResult on its own shared flow
 * rather than returning it. These flows have no replay, so a result emitted before anyone collects
 * is lost.
 */
package app.repository2

import app.activity.ApiResult
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import domain.repository.CategoryRepository
import kotlinx.coroutines.flow.MutableSharedFlow

class CategoryHistoryRepository(private val dataSource: CategoryRepository): SessionPair {

    val orderByTimeFlow = MutableSharedFlow<ApiResult<*>>()
    val insertFlow = MutableSharedFlow<ApiResult<*>>()
    val deleteFlow = MutableSharedFlow<ApiResult<*>>()
    val deleteAllFlow = MutableSharedFlow<ApiResult<*>>()
    /**
     * Both session roles return this same instance.
     */
    override fun primarySession() = this
    override fun backupSession() = this

    suspend fun loadOrderByTime() {
        orderByTimeFlow.emit(dataSource.fetchCategories())
    }

    /**
     * A failed save is emitted unchanged; only on success does the emitted result become the page
     * fetched with maxKeepCount.
     */
    suspend fun insertAndDeleteOld(item: CategoryItem, maxKeepCount: Int) {
        val saveResult = dataSource.addFavoriteCategory(item)
        val finalResult: ApiResult<*> = when (saveResult) {
            is ApiResult.ErrorResult -> saveResult
            is ApiResult.SuccessResult -> dataSource.fetchCategoriesPage(maxKeepCount)
        }
        insertFlow.emit(finalResult)
    }

    suspend fun delete(item: CategoryItem) {
        deleteFlow.emit(dataSource.removeFavoriteCategory(item))
    }

    suspend fun deleteAll() {
        deleteAllFlow.emit(dataSource.refreshCategories())
    }
}
