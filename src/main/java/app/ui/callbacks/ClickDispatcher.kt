/*
 * Routes a view click to one of four behaviours chosen by kind, and casts the stored target to the
 * type that kind expects.
 */
package app.ui.callbacks

import android.view.View
import app.commonlist.ButtonHeaderItem
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabViewModel
import lineoperation.LineOperationItem

// Forwards a click to one of several handlers, selected by kind.
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 to 2 is handled as a route detail fragment.
        when (kind) {
            0 -> {
                // Only the Function0 type can be checked at run time, so a lambda with any return
                // type passes this cast.
                val clickAction = target as () -> Unit
                clickAction.invoke()
            }
            1 -> {
                val item = target as LineOperationItem
                // If the item's clickAction is null, the click does nothing.
                item.uiModel.clickAction?.invoke()
            }
            2 -> {
                val header = target as ButtonHeaderItem
                header.onClick.invoke()
            }
            else -> {
                val fragment = target as RouteDetailFragment
                fragment.parentViewModel.emitEvent(RouteDetailTabViewModel.RouteDetailTabAction.Empty)
            }
        }
    }
}
