/*
 * Carries the data for an end-icon row and derives its flags and icon tint once, at construction.
 */
package app.commonlist

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R

data class CommonListEndIconUiModel(
    val icon: DrawableValue,
    val mainText: TextValue,
    val subtext: TextValue?,
    val showAsPlaceHolder: Boolean,
    val titleText: TextValue?,
    val clickAction: () -> Unit
) {

    val hasSubtext = subtext != null
    val hasTitleText = titleText != null

    /**
     * Placeholder rows get the placeholder tint; all other rows get the regular drawable tint.
     */
    val iconColor =
        if (showAsPlaceHolder) ColorValue.ResourceColor(R.color.placeholder_icon_color)
        else ColorValue.ResourceColor(R.color.icon_tint_drawable_value)
}
