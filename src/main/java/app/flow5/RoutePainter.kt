/*
 * Turns a navigation route's search result into a route paint layer and puts it on the map.
 * drawRoute picks a paint style from the section type, builds painter selectors, and wraps the
 * result pointer in a route target with a tile scanner on the same route pointer. It then adds the
 * layer to the route layer group under the group's lock, refreshes the layers, flags a route
 * update and hands the layer to the route repository.
 */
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
import map.overlay.SessionConfig
import app.mystation.ActionCallback
import app.navigation2.ActionFunction
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector.NTRs6RouteCategory
import navigation.guide.NavigationRoute

class RoutePainter(
    private val context: Context,
    val mapViewCore: MapViewController,
    val routeRepositoryOutput: TileScannerReader
) : Marker {
    fun drawRoute(navigationRoute: NavigationRoute) {
        val pointer = navigationRoute.searchResult.routeResult.routeResultPointer
        val section = navigationRoute.searchResult.routeSection
        // Car sections get the category colour style; any other section, including null, gets the
        // bitmap style.
        val style =
            if (section is NTCarSection) RoutePaintStyle.CategoryColorStyle else RoutePaintStyle.BitmapRouteStyle
        // The two selectors built with argument 4 come first, followed by the style's own
        // painters.
        val selectors = buildList {
            add(RoutePainterSelector(ActionCallback(4, context, style) as (NTRs6RouteCategory) -> INTNvGLStrokePainter))
            add(RoutePainterSelector(ActionFunction(4, context, style) as (NTRs6RouteCategory) -> INTNvGLStrokePainter))
            addAll(style.getPainters(context))
        }

        val viewContext = mapViewCore.context
        val layer = RoutePaintLayer(viewContext, NTNvRs6Route(pointer))
        val density = viewContext.resources.displayMetrics.density
        layer.pendingRoutePaintSelectors = selectors
        // Only route painters are set; the unfocus and traffic selector lists are cleared.
        layer.pendingUnFocusSubPaintSelectors = null
        layer.pendingTrafficPaintSelectors = null
        val rs6RoutePointer = (layer.target as NTNvRs6Route).rs6RoutePointer
        val scannerHolder = SessionConfig()
        scannerHolder.bundle = NTNvRouteTileScanner(rs6RoutePointer)
        layer.config = scannerHolder

        val routeLayer = mapViewCore.map.mapController.mapComponents.mapContext.getSubFragment()
        val layerGroup = routeLayer.routeLayer
        // The listener is taken and the layer appended while the group's lock is held.
        synchronized(layerGroup) {
            layer.listener = layerGroup.listener2
            layerGroup.items.add(layer)
        }
        // Layers are refreshed only once the new layer is in the group; then the update flag is
        // set and the layer is registered as the scanner.
        mapViewCore.map.mapController.mapComponents.refreshLayers()
        routeLayer.routeUpdatePending = true
        mapViewCore.routeRepository.setScanner(layer)
    }
}
