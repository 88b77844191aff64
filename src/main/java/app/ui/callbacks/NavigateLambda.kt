/*
 * Produces navigation targets and UI state from an integer kind. Kinds 0 to 2 return fixed
 * directions and ignore value. Kind 3 turns a URI's linkId into an action. Every other kind maps a
 * list of POI history entries to the history edit state. Nothing is captured, so each result
 * depends only on kind and value.
 */
package app.ui.callbacks

import app.action.MinoToAction
import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragmentDirections
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.menu.history.HistoryEditUiState
import com.lanretix.naviwalkplus.menu.history.HistoryItemIcon
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import app.ui.image.DrawableValue
import app.display.poiIconRes
import app.display.poiTitle
import app.diagram4.MyStationListOpenType
import app.diagram4.MyStationRegisterType
import app.factory.PoiHistory
import app.style.ColorValue
import app.style.TextValue
import app.toolbar.BackButtonKind

class NavigateLambda(val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> DiagramDetailFragmentDirections.ToMyStationListDelete(MyStationListInputArg(MyStationListOpenType.DELETE))
            1 -> ActionOnlyNavDirections(2131297150)
            2 -> TopNavDirections.ToMyStationRegisterTop(MyStationRegisterTopInputArg(BackButtonKind.CLOSE, MyStationRegisterType.FROM_MY_PAGE_TOP))
            // A URI without a linkId parameter yields null instead of an action. The argument must
            // be a non-null Uri.
            3 -> (value as Uri).getQueryParameter("linkId")?.let { MinoToAction(it) }
            else -> {
                // Every other kind expects a list of PoiHistory. An empty list becomes Empty
                // rather than a state with no items.
                val items = value as List<PoiHistory>
                if (items.isEmpty()) {
                    HistoryEditUiState.Empty
                } else {
                    // Each history entry becomes a Poi row whose text and icon come from the
                    // poiTitle and poiIconRes extensions. Every icon gets the same tint, the entry
                    // itself is kept as source, and the list order is preserved.
                    HistoryEditUiState(
                        items.map { item ->
                            HistoryItem.Presentable.Poi(
                                mainText = TextValue.raw(item.poiTitle),
                                icon = HistoryItemIcon.WithDrawableValue(icon =
                                    DrawableValue.ResourceWithTint(
                                        resId = item.poiIconRes,
                                        tintColor = ColorValue.ResourceColor(2131100515)
                                    )
                                ),
                                source = item
                            )
                        }
                    )
                }
            }
        }
    }
}
