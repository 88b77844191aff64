/*
 * Row data for one autocomplete POI entry; hasCategory and hasAddress are false for both null and
 * empty strings.
 */
package app.commonlist

import app.ui.image.DrawableValue

data class AutoCompleteItemUiModel(
    val name: String,
    val icon: DrawableValue,
    val categoryName: String?,
    val addressName: String?
) {
    val hasCategory = !categoryName.isNullOrEmpty()
    val hasAddress = !addressName.isNullOrEmpty()
}
