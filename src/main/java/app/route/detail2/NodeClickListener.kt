/*
 * Turns a click into a SimpleNode made from the move's start-point name, read at click time, and
 * the node string captured at construction, then hands it to the item's node callback.
 */
package app.route.detail2

import android.view.View
import transport.SimpleNode

class NodeClickListener(
    private val item: RouteDetailMoveItem,
    private val node: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        item.onNodeClick(
            SimpleNode(
                item.move.fromPoint.name,
                node
            )
        )
    }
}
