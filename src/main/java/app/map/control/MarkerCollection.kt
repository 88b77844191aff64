/*
 * Keeps the markers currently shown for routes and republishes their clicks. showRoutes attaches a
 * click handler to each marker before storing it, and each click on a MarkerView goes out through
 * the flow from routeSignal.
 */
package app.map.control

import app.map.render2.ClickableMarker
import context.MarkerView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MarkerCollection : RouteListSink, RouteListSource {
    private val markers = mutableListOf<MarkerView>()
    private val markerClicks = MutableSharedFlow<MarkerView>(extraBufferCapacity = 1)
    override fun routeSignal(): SharedFlow<MarkerView> = markerClicks.asSharedFlow()
    /**
     * Returns a copy, so callers iterating it are not affected by later showRoutes or hideRoutes
     * calls.
     */
    override fun routeList(): List<MarkerView> = markers.toList()


    override fun showRoutes(routes: List<MarkerView>) {
        routes.forEach { route ->
            route.setEventListener(object : ClickableMarker.MarkerEventHandler {
                override fun onMarkerClick(marker: ClickableMarker) {
                    (marker as? MarkerView)?.let(markerClicks::tryEmit)
                }

                override fun onMarkerDrag(marker: ClickableMarker, dx: Float, dy: Float) = Unit
                override fun onMarkerDragCancel(marker: ClickableMarker) = Unit
                override fun onMarkerDragEnd(marker: ClickableMarker) = Unit
                override fun onMarkerDragStart(marker: ClickableMarker) = Unit
            })
        }
        // Duplicates are allowed, so showing a marker twice stores it twice, while hideRoutes
        // removes every occurrence.
        markers.addAll(routes)
    }

    override fun hideRoutes(routes: List<MarkerView>) {
        markers.removeAll(routes)
    }
}
