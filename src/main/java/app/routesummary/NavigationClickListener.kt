package app.routesummary

import android.view.View
import direction.PageDirection
import app.minoto.MinoToDetailListItem as MinoToDetailItem

/**
 * kind 0 sends NEXT to a RouteSummaryItem; any other kind runs an MinoToDetailItem's
 * clickAction.
 */
class NavigationClickListener(
    private val target: com.xwray.groupie.viewbinding.BindableItem<*>,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(kind) {
            0 -> (target as RouteSummaryItem).onDirectionClick.invoke(PageDirection.NEXT)
            else -> (target as MinoToDetailItem).clickAction.invoke()
        }
    }
}
