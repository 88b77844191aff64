package app.route.detail2

import android.view.View

/**
 * Passes the station map URL to the item's map click handler.
 */
class StationMapClickListener(
    private val item: RouteDetailPointItem,
    private val url: String,
) : View.OnClickListener {
    /**
     * The URL is fixed when the listener is created during bind.
     */
    override fun onClick(v: View?) {
        item.onMapClick(url)
    }
}
