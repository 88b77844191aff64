/*
 * Forwards a click on any view to the item's detail callback, passing the item's move.
 */
package app.route.detail2

import android.view.View

class DetailClickListener(private val item: RouteDetailMoveItem) : View.OnClickListener {

    override fun onClick(v: View) {
        item.onDetailClick(item.move)
    }
}
