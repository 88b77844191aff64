/*
 * Forwards a click to the item's map-button callback with Unit, ignoring which view was clicked.
 */
package app.route.detail2

import android.view.View

class MoveClickListener(private val item: RouteDetailMoveItem) : View.OnClickListener {

    override fun onClick(v: View) {
        item.onMapButtonClick(Unit)
    }
}
