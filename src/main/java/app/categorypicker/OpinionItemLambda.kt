/*
 * Draws the fixed opinion row: a text resource beside an icon tinted with a color resource,
 * calling onOpinionClick each time it is tapped.
 */
package app.categorypicker

import androidx.compose.runtime.Composable
import app.compose.InfoRow
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue

@Composable
internal fun OpinionItem(onOpinionClick: () -> Unit) {
    InfoRow(
        mainText = TextValue.resource(2131952286),
        image = DrawableValue.ResourceWithTint(
            resId = 2131231122,
            tintColor = ColorValue.ResourceColor(2131100515)
        ),
        onClick = { onOpinionClick() }
    )
}
