/*
 * Holds the label string resource and optional icon drawable for one category.
 */
package app.poicategory

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MapTopCategoryUiModel(
    @StringRes val labelRes: Int,
    @DrawableRes val iconRes: Int?,
) {
    companion object
}
