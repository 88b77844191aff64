/*
 * On click, sends the transport message list captured when the listener was built to the item's
 * transport-info callback.
 */
package app.route.detail2

import android.view.View
import com.lanretix.naviwalkplus.domainmodel.transport.TransportMessage

class TransportListClickListener(
    private val item: RouteDetailMoveItem,
    private val transportInfoList: List<TransportMessage>
) : View.OnClickListener {

    override fun onClick(v: View) {
        item.onTransportInfoClick(transportInfoList)
    }
}
