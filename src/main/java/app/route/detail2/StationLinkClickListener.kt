/*
 * On click, passes the item's link callback a node made from the point name and the stored link
 * text.
 */
package app.route.detail2

import android.view.View
import transport.SimpleNode

class StationLinkClickListener(
    private val item: RouteDetailPointItem,
    private val linkText: String,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.onLinkClick(SimpleNode(item.point.name, linkText))
    }
}
