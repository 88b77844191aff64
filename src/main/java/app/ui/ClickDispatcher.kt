/*
 * Routes a view click by type: 0 calls handleTap on ProtoBytesTransform, 1 calls
 * PoiDetailImageItem.onClickShowAll, and any other value calls RouteHistoryItem.onClick. A target
 * of the wrong class throws ClassCastException.
 */
package app.ui

import android.view.View
import app.poi.ui.PoiDetailImageItem
import app.routehistory2.RouteHistoryItem

class ClickDispatcher(@JvmField val target: Any, @JvmField val type: Int):View.OnClickListener {
    override fun onClick(view: View) {
        when(type){
            0->(target as ProtoBytesTransform).handleTap()
            1 -> with(target as PoiDetailImageItem) { onClickShowAll() }
            else -> with(target as RouteHistoryItem) { onClick() }
        }
    }
}
