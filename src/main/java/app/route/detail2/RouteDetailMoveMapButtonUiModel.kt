/*
 * Holds the label, icon and colors for a move section's map button, chosen by create according to
 * whether the user is premium. Premium users get the map action label with the caller's icon,
 * tinted with the map icon color. Other users get a premium-detail label with a white lock icon.
 * create always fills background and stroke, even though those fields are nullable.
 */
package app.route.detail2

import androidx.annotation.DrawableRes
import com.lanretix.naviwalkplus.R
import app.ui.image.DrawableValue
import app.style.ColorValue
import app.style.TextValue

data class RouteDetailMoveMapButtonUiModel(
    val name: TextValue,
    val icon: DrawableValue?,
    val textColor: ColorValue,
    val background: ColorValue?,
    val strokeColor: ColorValue?
) {
    companion object {
        /**
         * iconRes is used only in the premium branch; non-premium users always get the lock
         * drawable, whatever iconRes is passed.
         */
        fun create(
            @DrawableRes iconRes: Int,
            isPremiumUser: Boolean
        ): RouteDetailMoveMapButtonUiModel {
            val (
                label,
                iconValue
            ) = if (isPremiumUser) {
                TextValue.ResourceText(R.string.route_detail_move_map_action) to DrawableValue.ResourceWithTint(
                    resId = iconRes,
                    tintColor = ColorValue.ResourceColor(R.color.route_detail_map_icon)
                )
            } else {
                TextValue.ResourceText(R.string.route_detail_move_premium_detail_action) to
                    DrawableValue.ResourceWithTint(
                        resId = R.drawable.ic_lock_24dp,
                        tintColor = ColorValue.ResourceColor(R.color.white)
                    )
            }

            // Text, background and stroke colors
            val colours = if (isPremiumUser) {
                // The order is text, background, stroke: premium shows the map text color on white
                // with an engawa_green stroke, otherwise white text on engawa_green with a
                // premium_green stroke.
                Triple(
                    R.color.route_detail_map_text,
                    R.color.white,
                    R.color.engawa_green
                )
            } else {
                Triple(
                    R.color.white,
                    R.color.engawa_green,
                    R.color.premium_green
                )
            }

            // The arguments are positional, in declaration order: name, icon, textColor,
            // background, strokeColor.
            return RouteDetailMoveMapButtonUiModel(
                label,
                iconValue,
                ColorValue.ResourceColor(colours.first),
                ColorValue.ResourceColor(colours.second),
                ColorValue.ResourceColor(colours.third)
            )
        }
    }
}
