/*
 * Stores and reads category history for CategoryRepository through the DAO. Each CategoryItem is
 * wrapped in a CategoryHistoryEntity before writing, and each stored row is turned back into a
 * CategoryHistory when reading. Every method turns the DAO's numeric result into an ApiResult,
 * with a LoginError.Error message on failure.
 */
package app.timetable.data

import app.activity.ApiResult
import app.activity.LoginError
import app.database.dao.CategoryHistoryDao
import app.database.entity.CategoryHistoryEntity
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import app.factory.PoiHistory.CategoryHistory
import domain.repository.CategoryRepository

class CategoryHistoryLocalSource(
    private val dao: CategoryHistoryDao
) : CategoryRepository {

    override suspend fun addFavoriteCategory(
        favorite: CategoryItem
    ): ApiResult<Unit> {
        val value = CategoryHistoryEntity(favorite)
        // A returned value of -1 counts as a failed insert; any other value, including 0, is
        // reported as success.
        return if (dao.insertCategory(value) == -1L) {
            ApiResult.ErrorResult(LoginError.Error("insert failed"), null)
        } else {
            ApiResult.SuccessResult(Unit, null)
        }
    }

    override suspend fun removeFavoriteCategory(
        favorite: CategoryItem
    ): ApiResult<Unit> {
        val value = CategoryHistoryEntity(favorite)
        // Deleting zero rows, such as for an item that was never stored, is reported as failure.
        return if (dao.deleteCategory(value) < 1) {
            ApiResult.ErrorResult(LoginError.Error("delete failed"), null)
        } else {
            ApiResult.SuccessResult(Unit, null)
        }
    }

    override suspend fun fetchCategories(
    ): ApiResult<List<CategoryHistory>> {
        // Each row keeps its stored updateTime and categoryItem. An empty table gives a successful
        // empty list, not an error.
        return dao.getAllCategories().map { value ->
            CategoryHistory(value.updateTime, value.categoryItem)
        }.let { value ->
            ApiResult.SuccessResult(value, null)
        }
    }

    override suspend fun fetchCategoriesPage(
        size: Int
    ): ApiResult<Unit> {
        // Despite the fetch name, this trims stored categories using size. A count below 1, such
        // as 0 when the DAO removes nothing, becomes an error.
        return if (dao.trimCategories(size) < 1) {
            ApiResult.ErrorResult(LoginError.Error("delete old failed"), null)
        } else {
            ApiResult.SuccessResult(Unit, null)
        }
    }

    override suspend fun refreshCategories(): ApiResult<Unit> {
        // Only a negative count fails, so clearing an already empty table (0 rows) still succeeds,
        // unlike removeFavoriteCategory.
        return if (dao.deleteAllCategories() < 0) {
            ApiResult.ErrorResult(LoginError.Error("delete failed"), null)
        } else {
            ApiResult.SuccessResult(Unit, null)
        }
    }
}
