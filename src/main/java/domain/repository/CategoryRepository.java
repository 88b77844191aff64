/*
 * Category access in coroutine form: each method takes a Continuation as its last parameter and
 * returns Object, and every result is wrapped in ApiResult. fetchCategories yields category
 * history entries, while paging, refresh and favorite changes carry only Unit.
 */
package domain.repository;

import app.activity.ApiResult;
import app.factory.PoiHistory;

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CategoryRepository {

    Object fetchCategories(Continuation<? super ApiResult<? extends List<PoiHistory.CategoryHistory>>> continuation);

    /**
     * The page number picks which page to load; the result holds no list, only an ApiResult of
     * Unit.
     */
    Object fetchCategoriesPage(int page, Continuation<? super ApiResult<Unit>> continuation);

    Object refreshCategories(Continuation<? super ApiResult<Unit>> continuation);

    Object addFavoriteCategory(CategoryItem category, Continuation<? super ApiResult<Unit>> continuation);

    Object removeFavoriteCategory(CategoryItem category, Continuation<? super ApiResult<Unit>> continuation);
}
