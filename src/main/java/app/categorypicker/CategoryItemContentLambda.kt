/*
 * Renders one category as a tappable row showing its label and icon; a tap passes that row's
 * category type to onCategoryItemClick.
 */
package app.categorypicker

import androidx.compose.runtime.Composable
import app.compose.InfoRow
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

@Composable
internal fun CategoryItemContent(
    category: CategoryItemUiModel,
    onCategoryItemClick: (CategoryType) -> Unit,
) {
    InfoRow(
        mainText = category.label,
        image = category.icon,
        onClick = { onCategoryItemClick(category.categoryType) }
    )
}
