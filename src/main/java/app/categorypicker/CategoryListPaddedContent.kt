/*
 * Lays out the category list inside the scaffold: the scaffold's padding is applied to the column
 * itself, while the bottom system-bar inset becomes content padding, so the last rows can scroll
 * above the navigation bar instead of the list being shortened.
 */
package app.categorypicker

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

@Composable
internal fun CategoryListPaddedContent(
    padding: PaddingValues,
    categoryList: ArrayList<CategoryItemUiModel>,
    onCategoryItemClick: (CategoryType) -> Unit,
    onOpinionClick: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.padding(padding),
        contentPadding = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues(),
        content = CategoryLazyListBuilder(categoryList, onCategoryItemClick, onOpinionClick)
    )
}
