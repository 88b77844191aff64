/*
 * Routes a click by type code: 0 runs a DiagramHistoryItem's onClickAction, and any other code
 * runs a RouteDetailHeaderItem's save-image action; a target of the wrong class makes the cast
 * throw.
 */
package app.commonlist

import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import android.view.View
import app.route.detail2.RouteDetailHeaderItem

class DiagramItemClickListener(private val target: BindingItem<*>, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as DiagramHistoryItem).onClickAction.invoke()
            else -> (target as RouteDetailHeaderItem).onSaveImageClick.invoke()
        }
    }
}
