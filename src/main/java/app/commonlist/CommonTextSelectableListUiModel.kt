/*
 * Display data for one selectable text row, with hasIcon fixed at construction.
 */
package app.commonlist

import app.style.TextValue
import app.ui.image.DrawableValue

data class CommonTextSelectableListUiModel(
    val mainText: TextValue? = null,
    val mainTextMaxLines: Int = 1,
    val icon: DrawableValue? = null,
) {
    val hasIcon = icon != null
}
