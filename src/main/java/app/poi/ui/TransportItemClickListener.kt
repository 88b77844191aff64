/*
 * Passes the item's own link to its onClick callback on every row click, ignoring which view was
 * clicked.
 */
package app.poi.ui

import android.view.View

class TransportItemClickListener(
    private val item: PoiTransportItem,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.onClick(item.link)
    }
}
