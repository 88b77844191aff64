/*
 * Passes the reservation captured at bind time to the item's reserve callback on click, whichever
 * view was clicked.
 */
package app.route.detail2

import android.view.View
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.TransportReserve

class TransportReserveClickListener(
    private val item: RouteDetailMoveItem,
    private val transportReserve: TransportReserve
) : View.OnClickListener {

    override fun onClick(v: View) {
        item.onTransportReserveClick(transportReserve)
    }
}
