/*
 * Dispatches a row click by kind: 0 runs RouteSummaryActionItem.onClick, and any other kind runs
 * ActionButtonItem.onClickAction.
 */
package app.routesummary

import android.view.View
import app.minoto.ActionButtonItem

class ItemClickListener(
    private val target: com.xwray.groupie.viewbinding.BindableItem<*>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when(kind) {
            0 -> (target as RouteSummaryActionItem).onClick.invoke()
            else -> (target as ActionButtonItem).onClickAction.invoke()
        }
    }
}
