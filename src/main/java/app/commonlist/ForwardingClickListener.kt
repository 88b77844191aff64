package app.commonlist

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.route.detail2.RouteDetailHeaderItem

// type 0 forwards to a ButtonItem, any other type to a RouteDetailHeaderItem
class ForwardingClickListener(
    private val target: BindingItem<*>,
    private val type: Int
) : View.OnClickListener {

    /**
     * type must match target's class, because a mismatch throws ClassCastException when the view
     * is clicked.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as ButtonItem).onClick.invoke()
            else -> (target as RouteDetailHeaderItem).onFareClick.invoke()
        }
    }
}
