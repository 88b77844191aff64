/*
 * Sends PREVIOUS to the owning RouteSummaryItem's direction callback when clicked.
 */
package app.routesummary

import android.view.View
import direction.PageDirection

class PreviousClickListener(
    private val owner: RouteSummaryItem
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        owner.onDirectionClick.invoke(PageDirection.PREVIOUS)
    }

}
