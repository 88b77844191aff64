/*
 * Turns one PoiHistory entry into a list row showing its title and a black-tinted icon; tapping
 * the row passes that same entry to the given handler.
 */
package app.ui.history

import app.commonlist.CommonListItem
import app.display.poiIconRes
import app.display.poiTitle
import app.factory.PoiHistory
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R

internal class HistoryCard(history: PoiHistory, onClick: (PoiHistory) -> Unit) : CommonListItem(
    title = TextValue.raw(history.poiTitle),
    style = 2,
    icon = DrawableValue.ResourceWithTint(
        resId = history.poiIconRes,
        tintColor = ColorValue.ResourceColor(R.color.color_black)
    ),
    onClick = { onClick(history) }
)
