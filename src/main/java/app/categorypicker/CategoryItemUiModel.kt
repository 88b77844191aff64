/*
 * Wraps a category type with the label text and icon drawable resources looked up for it.
 */
package app.categorypicker

import app.poi.display.getCategoryIconRes
import app.poi.display.getCategoryLabelRes
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

data class CategoryItemUiModel(
    val categoryType: CategoryType,
) {

    /**
     * Both resources are derived only from categoryType, so data class equality, which uses
     * categoryType alone, stays consistent with them.
     */
    val label: TextValue.ResourceText = TextValue.ResourceText(categoryType.getCategoryLabelRes())
    val icon: DrawableValue.Resource = DrawableValue.Resource(categoryType.getCategoryIconRes())

}
