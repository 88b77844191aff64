package app.route.detail2

import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue

/**
 * The rows of the route detail footer menu, in display order: each row's [icon] and [text] (the
 * same opinion row as the category picker's).
 */
enum class RouteFooterType(val icon: DrawableValue, val text: TextValue) {
    OPINION(
        DrawableValue.ResourceWithTint(resId = 2131231122, tintColor = ColorValue.ResourceColor(2131100515)),
        TextValue.ResourceText(2131952286),
    ),
}
