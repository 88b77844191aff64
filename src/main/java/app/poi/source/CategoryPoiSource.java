/*
 * Declares one Kotlin suspend-style lookup for the POIs of a category around a coordinate. The
 * result is an ApiResult list that comes back through the trailing Continuation.
 */
package app.poi.source;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem;
import com.lanretix.naviwalkplus.domainmodel.poi.Poi;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface CategoryPoiSource {
    /**
     * カテゴリ検索を実行する
     *
     * @param category カテゴリ情報
     * @param location 検索中心位置
     * @return API結果を含む結果
     */
    Object fetchCategoryPoi(CategoryItem category, Coordinate location,
                            Continuation<? super ApiResult<? extends List<? extends Poi>>> cont);
}
