/*
 * Turns pairs of a POI and a flag into marker views and places them on the embeddable map, using
 * each flag as that marker's enabled state.
 */
package app.flow5

import android.content.Context
import app.flow4.MapOverlayObserver
import app.flow4.MapViewController
import app.map.control.RouteListSource
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import context.MarkerData
import context.MarkerView

class MarkerPresenter(
    val context: Context,
    val mapViewCore: MapViewController,
    private val embeddableMapViewCore: MapOverlayObserver,
    val markerRepositoryOutput: RouteListSource,
) : OverlayHost {

    // Builds a marker for each POI and adds it to the embeddable map's marker layer.
    fun addMarkers(list: List<Pair<Poi, Boolean>>) {
        // Every marker is built, in list order, before any is added; an empty list adds nothing.
        val markers = list.map {
            MarkerView.create(context, MarkerData.PoiMarkerData(it.first)).apply {
                enabled = it.second
            }
        }
        // The map is looked up for each marker, so while it is null the built markers are silently
        // dropped.
        markers.forEach { marker ->
            embeddableMapViewCore.map?.apply {
                mapController.mapComponents.markerLayer.addMarker(marker)
            }
        }
    }
}
