package app.map.state

import app.flow4.MapOverlayObserver
import app.map.core.CameraMover

/**
 * Puts the map's copyright lines, as the map controller reports them, into the overlay's message
 * log that the copyright view shows.
 */
class MapStateChangeListener(private val owner: MapOverlayObserver) : CameraMover.ResultListener {
    override fun onResult(linkedHashSet: java.util.LinkedHashSet<*>?) {
        owner.mapOptionHolder.publishLines(linkedHashSet)
    }
}
