/*
 * Puts content on the map and removes it: attaching the map into a container, drawing overlay
 * circles into one of two figure layers, adding POI markers, and clearing figures or container
 * views. Figures go through the MapViewController's map core, while markers go through the
 * MarkerPresenter's. attachMapAndSelect runs setup, camera move and marker add in that order.
 * Figure, marker and clear work does nothing while the core has no map.
 */
package app.map.presenter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.geo2.GeoUtils
import app.geo2.toTokyoLocation
import app.map3.MapOverlay
import app.map3.MapPadding
import app.flow5.MapViewController
import app.flow5.MarkerPresenter
import context.MarkerView
import context.MarkerData
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.sysazo.components.map3.render.layer.figure.CircleFigure
import kotlinx.coroutines.flow.Flow

class MapDisplayController(
    poiSelector: MapViewController,
    mapDelegate: MarkerPresenter
) : ItemPair {
    private val poiSelector: MapViewController = poiSelector
    private val mapDelegate: MarkerPresenter = mapDelegate

    override fun getFirst(): MapDisplayController = this

    override fun getSecond(): MapDisplayController = this

    /**
     * MapOverlay図形を地図上に描画します
     */
    fun showFigures(figureList: List<MapOverlay>, padding: MapPadding) {
        // Each overlay is converted and added on its own; with no map the figure is dropped, yet
        // fitFigures below still gets the whole list.
        figureList.forEach { figure ->
            poiSelector.mapViewCore.apply {
                map?.let { camera ->
                    val figure = when (figure) {
                        is MapOverlay.Circle -> {
                            CircleFigure(context).also { circle ->
                                val location = figure.centerCoordinate.toTokyoLocation()
                                synchronized(circle) {
                                    circle.center.set(location)
                                    // geoRect here uses the circle's radius from before the new
                                    // radius is set; the next block recomputes it with the new
                                    // radius.
                                    circle.geoRect = GeoUtils.rectAround(circle.center, circle.radius)
                                    circle.update()
                                }
                                // Meters become a Float radius, e.g. 150.0 m gives 150.0f.
                                val radius = figure.circleRadius.meterValue.toFloat()
                                synchronized(circle) {
                                    circle.radius = radius
                                    circle.geoRect = GeoUtils.rectAround(circle.center, radius)
                                    circle.update()
                                }
                                val color = figure.centerColor
                                synchronized(circle) {
                                    // The center color goes to both center and edge; a non-null
                                    // edgeColor below then writes the outline color.
                                    circle.setCenterColor(color)
                                    circle.setEdgeColor(color)
                                    circle.update()
                                    circle.needsUpload = true
                                }
                                figure.edgeColor?.let { argb ->
                                    synchronized(circle) {
                                        // The outline is stored as RGBA floats in 0..1, e.g. argb
                                        // 0x80FF0000 gives 1.0, 0.0, 0.0 and about 0.502.
                                        circle.DEFAULT_OUTLINE_COLOR[0] = Color.red(argb) / 255.0f
                                        circle.DEFAULT_OUTLINE_COLOR[1] = Color.green(argb) / 255.0f
                                        circle.DEFAULT_OUTLINE_COLOR[2] = Color.blue(argb) / 255.0f
                                        circle.DEFAULT_OUTLINE_COLOR[3] = Color.alpha(argb) / 255.0f
                                        circle.update()
                                    }
                                }
                                // dp is scaled by display density, e.g. 2 dp at density 3.0 gives
                                // 6 px; a null width keeps the current lineWidth.
                                figure.edgeWidthDp?.let { widthDp ->
                                    val px =
                                        widthDp * context.resources.displayMetrics.density
                                    synchronized(circle) {
                                        circle.lineWidth = px
                                        circle.update()
                                    }
                                }
                            }
                        }
                    }
                    // The new figure goes to figureLayer or routeFigureLayer according to
                    // isClickable. clearFigures empties both layers.
                    camera.mapController.mapComponents.let {
                        if (figure.isClickable) {
                            it.figureLayer.addFigure(figure)
                        } else {
                            it.routeFigureLayer.addFigure(figure)
                        }
                    }
                }
            }
        }

        // Runs after every figure has been added, with the caller's padding.
        poiSelector.fitFigures(figureList, padding, true)
    }
    // POIを地図上にセットします
    fun selectPoi(poi: Poi) {
        // Same call as the last step of attachMapAndSelect: one POI paired with true.
        mapDelegate.addMarkers(listOf(poi to true))
    }

    /**
     * 地図コンテナのビューをすべて取り除きます
     */
    fun clearMap(mapContainer: ViewGroup) {
        // Only the container's child views go; figures stay in their layers until clearFigures.
        mapContainer.removeAllViews()
    }

    fun attachMap(
        mapContainer: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        isDebug: Boolean,
        isMapInputEnable: Boolean,
        isScaleDisplay: Boolean
    ) {
        poiSelector.setupMap(
            mapContainer,
            lifecycleOwner,
            isDebug,
            isMapInputEnable,
            isScaleDisplay
        )
    }

    fun attachMapAndSelect(
        mapContainer: FrameLayout,
        owner: LifecycleOwner,
        poi: Poi,
        isDebug: Boolean,
        isMapInputEnable: Boolean,
        isScaleDisplay: Boolean
    ) {
        val controller = poiSelector
        // Setup comes first so the camera move to the POI coordinate and the marker add act on a
        // set-up map.
        controller.setupMap(mapContainer, owner, isDebug, isMapInputEnable, isScaleDisplay)
        controller.moveCamera(poi.coord, false)
        mapDelegate.addMarkers(listOf(poi to true))
    }

    fun observeMapReady(): Flow<Boolean> {
        // The cast is unchecked, so element types are only checked when values are consumed.
        @Suppress("UNCHECKED_CAST")
        return poiSelector.mapRepositoryOutput.visibleFlow() as Flow<Boolean>
    }

    fun clearFigures() {
        // Both layers are emptied, matching where showFigures may put a figure; without a map
        // nothing happens.
        poiSelector.mapViewCore.map?.let {
            val components = it.mapController.mapComponents
            components.figureLayer.removeFigures()
            components.routeFigureLayer.removeFigures()
        }
    }

    fun addPoiMarkers(poi: Poi) {
        val delegate = mapDelegate
        // Builds the marker view itself and adds it straight to the delegate's markerLayer instead
        // of going through addMarkers.
        val markers = listOf(poi).map {
            MarkerView.create(delegate.context, MarkerData.PoiMarkerData(it))
        }
        val mapViewCore = delegate.mapViewCore
        markers.forEach { marker ->
            mapViewCore.map?.let {
                it.mapController.mapComponents.markerLayer.addMarker(marker)
            }
        }
    }
}
