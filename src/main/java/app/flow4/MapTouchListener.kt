/*
 * Turns scroll gestures into map locations: while locationUpdatesEnabled is true, each scroll
 * point is converted by the camera to a normalized world location and sent on. Scroll end always
 * clears overlays.
 */
package app.flow4

import app.map.core.CameraMover
import com.sysazo.components.common.location.NTGeoLocation

class MapTouchListener(
    private val controller: MapViewController,
    private val map: CameraMover
) : CameraMover.ScrollGestureListener {
    override fun onScroll(x: Float, y: Float) {
        if (this.controller.locationUpdatesEnabled) {
            val location: NTGeoLocation = this.map.mapController.cameraState.camera.clientToNormalizedWorld(x, y)
            this.controller.mapEventRepository.updateLocation(location)
        }
    }

    override fun onScrollEnd() {
        this.controller.mapEventRepository.clearOverlays()
    }
}
