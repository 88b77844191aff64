/*
 * Fills a LazyColumn with the picker's rows: the instance itself is passed as the column's content
 * lambda, so invoke runs whenever the list builds its items.
 */
package app.categorypicker

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

/**
 * カテゴリリストの LazyListScope を構築するラムダ。
 *
 * 見出し、[categoryList] の各カテゴリ、余白、ご意見項目の順にアイテムを並べる。
 */
internal class CategoryLazyListBuilder(
    private val categoryList: ArrayList<CategoryItemUiModel>,
    private val onCategoryItemClick: (CategoryType) -> Unit,
    private val onOpinionClick: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(content = CategoryListComposables.categoryHeaderComposable)

        // An empty categoryList adds no rows here, which leaves only the header, the spacer and
        // the opinion item.
        scope.items(categoryList) { category ->
            CategoryItemContent(category, onCategoryItemClick)
        }

        scope.item(content = CategoryListComposables.spacerComposable)

        scope.item { OpinionItem(onOpinionClick) }
    }
}
