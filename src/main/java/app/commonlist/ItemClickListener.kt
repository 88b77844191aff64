/*
 * Routes a click by type code: 0 runs a WordSearchItem model's onClickAction, and any other code
 * runs a RouteDetailHeaderItem's bookmark action; a target of the wrong class makes the cast
 * throw.
 */
package app.commonlist

import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import android.view.View
import app.route.detail2.RouteDetailHeaderItem

class ItemClickListener(private val target: BindingItem<*>, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as WordSearchItem).model.onClickAction.invoke()
            else -> (target as RouteDetailHeaderItem).onBookmarkClick.invoke()
        }
    }
}
