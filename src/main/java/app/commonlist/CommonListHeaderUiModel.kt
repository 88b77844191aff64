/*
 * Header data with a hasIcon flag derived from icon.
 */
package app.commonlist

import app.style.TextValue
import app.ui.image.DrawableValue

data class CommonListHeaderUiModel(
    val title: TextValue,
    val icon: DrawableValue? = null,
    val showDivider: Boolean = false,
    val maxLines: Int = 1
) {
    val hasIcon = icon != null

    /**
     * Resource-title shortcut with no icon, no divider and one line.
     */
    constructor(title: TextValue.ResourceText) : this(title, null)
}
