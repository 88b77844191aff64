package app.map.layout

import app.flow4.MapOverlayObserver
import app.map.core.CameraMover

/**
 * Tells the map state that the map is shown once its view has been laid out.
 */
class MapLayoutListener(private val owner: MapOverlayObserver) : CameraMover.InfoListener {
    override fun onMapLayout() {
        owner.mapRepositoryInput.show()
    }
}
