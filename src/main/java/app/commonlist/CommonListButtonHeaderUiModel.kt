/*
 * Header row data: title, optional icon, button title and divider flag; hasIcon is simply whether
 * an icon was given.
 */
package app.commonlist

import app.style.TextValue
import app.ui.image.DrawableValue

data class CommonListButtonHeaderUiModel(
    val title: TextValue,
    val icon: DrawableValue?,
    val buttonTitle: TextValue,
    val showDivider: Boolean
) {
    val hasIcon = icon != null
}
