/*
 * Click listener that forwards a view click to the list item that owns it, choosing that item's
 * handler by an integer type code.
 */
package app.diagram.sydelia2

import com.xwray.groupie.viewbinding.BindableItem
import android.view.View
import app.route.detail2.RouteDetailHeaderItem
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.DiagramSydeLiaItem

class SydeLiaClickListener(private val owner: BindableItem<*>, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Type 0 casts the owner to DiagramSydeLiaItem and any other value casts it to
        // RouteDetailHeaderItem, so an owner of the wrong class throws ClassCastException on
        // click.
        when (type) {
            0 -> (owner as DiagramSydeLiaItem).clickAction()
            else -> (owner as RouteDetailHeaderItem).onOperationInfoClick()
        }
    }
}
