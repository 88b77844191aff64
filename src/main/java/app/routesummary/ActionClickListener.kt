/*
 * Forwards a click on its view to the owner's onActionClick callback.
 */
package app.routesummary

import android.view.View

class ActionClickListener(
    private val owner: RouteSummaryItem
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        owner.onActionClick.invoke()
    }

}
