package app.flow5

import android.content.Context
import app.flow4.MapViewController
import app.map.control.TileScannerReader
import app.route5.RoutePaintStyle
import app.route5.RoutePainterSelector
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6Route
import com.sysazo.components.map3.render.ndk.tile.NTNvRouteTileScanner
import com.sysazo.components.routesearch.search.NTCarSection
import map.overlay.RoutePaintLayer
import map.overlay.RouteTileScannerHolder
import map.render.MapGLView
import navigation.guide.NavigationRoute

/**
 * Builds a paint layer for the navigation route's native result and adds it to the map's route
 * layer group, then registers it.
 */
class RoutePainter(
    private val context: Context,
    val mapViewCore: MapViewController,
    val routeRepositoryOutput: TileScannerReader
) : Marker {
    override fun drawRoute(navigationRoute: NavigationRoute) {
        val pointer = navigationRoute.searchResult.routeResult.routeResultPointer
        val section = navigationRoute.searchResult.routeSection()
        // Car sections are painted with category colours; every other section type uses the bitmap
        // style.
        val style =
            if (section is NTCarSection) RoutePaintStyle.CategoryColorStyle else RoutePaintStyle.BitmapRouteStyle
        // Arrow and line selectors come first, followed by the style's own painters.
        val selectors = buildList {
            add(RoutePainterSelector(ArrowStyle(context, style)))
            add(RoutePainterSelector(LineStyle(context, style)))
            addAll(style.getPainters(context))
        }

        val viewContext = mapViewCore.context
        val layer = RoutePaintLayer(viewContext, NTNvRs6Route(pointer))
        val density = viewContext.resources.displayMetrics.density
        layer.setPaintSelectors(selectors)
        layer.setHighlightRange(null)
        layer.setHighlightPaint(null)
        // The scanner is built from the same native pointer the layer's route wraps, so both read
        // one route.
        val rs6RoutePointer = (layer.route as NTNvRs6Route).rs6RoutePointer
        val scannerHolder = RouteTileScannerHolder()
        scannerHolder.scanner = NTNvRouteTileScanner(rs6RoutePointer)
        layer.setScannerHolder(scannerHolder)

        val routeLayer = mapViewCore.map.mapController.renderer.layerManager.routeLayer()
        val layerGroup = routeLayer.layerGroup
        // Draw context and list insertion happen under the group's lock, so code locking the group
        // never sees the layer without its context.
        synchronized(layerGroup) {
            layer.setDrawContext(layerGroup.drawContext)
            layerGroup.layers.add(layer)
        }
        (routeLayer.owner.glView as MapGLView).requestRender()
        routeLayer.isUpdated = true
        mapViewCore.routeLayerRegistry.register(layer)
    }
}
