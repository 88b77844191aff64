package app.ui.history

import app.colors.ColorResources
import app.commonlist.CommonListItem
import app.display.MarkerUtils
import app.factory.PoiHistory
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R

/**
 * Title and icon come from the history entry, and a tap passes that same entry to onClick.
 */
internal class HistoryCard(history: PoiHistory, onClick: (PoiHistory) -> Unit) : CommonListItem(
    text = TextValue.raw(MarkerUtils.getMarkerTitle(history)),
    type = 2,
    icon = DrawableValue.ResourceWithTint(
        resId = MarkerUtils.getMarkerIconRes(history),
        tintId = ColorResources.tint(R.color.color_black, DrawableValue.Companion)
    ),
    clickListener = { onClick(history) }
)
