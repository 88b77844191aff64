/*
 * Adapts a plain callback to the marker anchor callback: anchor changes are ignored and onReady
 * runs the callback.
 */
package app.flow5

import app.map.render2.ClickableMarker
import traffic.regulation.RelativePosition

class MarkerClickListener(
    private val onClick: () -> Unit,
) : ClickableMarker.AnchorCallback {

    override fun onAnchorChanged(marker: ClickableMarker, position: RelativePosition) = Unit

    override fun onReady() = onClick()
}
