/*
 * Display data for a generic list row in which every part is optional; the has* flags are fixed at
 * construction from which parts are non-null.
 */
package app.commonlist

import app.style.TextValue
import app.ui.image.DrawableValue

data class CommonListUiModel(
    val mainText: TextValue? = null,
    val mainTextMaxLines: Int = 1,
    val subText: TextValue? = null,
    val endText: TextValue? = null,
    val icon: DrawableValue? = null,
    val clickAction: (() -> Unit)? = null
) {
    val hasMainText = mainText != null
    val hasSubText = subText != null
    val hasEndText = endText != null
    val hasIcon = icon != null
    val hasClickAction = clickAction != null
}
