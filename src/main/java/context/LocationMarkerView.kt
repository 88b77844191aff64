/*
 * Floor overlay that draws the user's location as a flipped texture arrow at priority 100, with a
 * shadow added as an extra overlay item.
 */
package context

import android.content.Context
import app.map.render2.FloorOverlay
import app.map.render2.RenderType
import app.overlay2.OverlayItem
import com.lanretix.naviwalkplus.R

class LocationMarkerView(context: Context) : FloorOverlay(context) {
    init {
        priority = 100
        flipped = true
        renderType = RenderType.TEXTURE
        // It starts both pending and visible, and its bitmap ids and shadow item are all set here
        // at construction.
        pending = true
        visible = true
        setBitmapIds(
            R.drawable.navi_location_arrow,
            -1,
            R.drawable.navigation_my_position_air
        )
        addOverlayItem(
            OverlayItem().apply {
                index = R.drawable.navi_location_arrow_shadow
            }
        )
    }
}
