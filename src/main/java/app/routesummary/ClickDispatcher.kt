/*
 * Sends a click on a row's view to that row's own handler, choosing the item type by kind: 0 means
 * EndIconItem, 1 means PoiItem, any other value means SeatFareItem.
 */
package app.routesummary

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.commonlist.PoiItem
import fare.SeatFareItem

class ClickDispatcher(
    val owner: BindingItem<*>,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Owner must be the type that kind names, or the cast throws ClassCastException.
        when (kind) {
            0 -> (owner as EndIconItem).endIconAction()
            1 -> (owner as PoiItem).let { it.onClick(it.poi) }
            else -> (owner as SeatFareItem).let { it.onSeatClick(it.seat) }
        }
    }
}
