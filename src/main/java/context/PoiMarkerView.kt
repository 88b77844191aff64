/*
 * Marker view for a plain POI, anchored at its bottom with priority 40 and two destination flag
 * drawables for its normal and focused looks.
 */
package context

import android.content.Context
import traffic.regulation.Anchor
import com.lanretix.naviwalkplus.R

class PoiMarkerView(context: Context, val markerData: MarkerData.PoiMarkerData) : MarkerView(context, markerData) {
    init {
        setPriority(40)
        setStyle(Anchor.BOTTOM)
        setBitmapIds(
            R.drawable.icon_map_destination_flag_focus,
            R.drawable.icon_map_destination_flag_response,
            -1
        )
    }
}
