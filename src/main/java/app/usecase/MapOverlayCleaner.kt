/*
 * Clears route markers and the current route layer from the map. The constructor keeps the
 * presenter and painter under wider types, and clearMapItems casts them back, so it depends on
 * those fields holding exactly what was passed in.
 */
package app.usecase

import app.flow5.MapOperator
import app.flow5.Marker
import app.flow5.MarkerPresenter
import app.flow5.OverlayHost
import app.flow5.RoutePainter

class MapOverlayCleaner(
    source: MarkerPresenter,
    mapController: RoutePainter,
    mapOperator: MapOperator
) : CacheHolder {
    val source: OverlayHost = source
    val mapController: Marker = mapController

    fun clearMapItems() {
        val presenter = source as MarkerPresenter

        val mapController = presenter.mapViewCore
        val iconOverlays = presenter.markerRepositoryOutput.routeList()
        for (iconOverlay in iconOverlays) {
            mapController.map.mapController.mapComponents.markerLayer.removeMarker(iconOverlay)
        }
        mapController.markerRepository.hideRoutes(iconOverlays)
        val routePainter = this.mapController as RoutePainter
        val paintLayer = routePainter.routeRepositoryOutput.currentScanner()
        // With no current scanner, the route layer is left untouched.
        if (paintLayer != null) {
            val mapController = routePainter.mapViewCore
            val routeUpdateHandler = mapController.map.mapController.mapComponents.mapContext.getSubFragment()
            val itemList = routeUpdateHandler.routeLayer
            // Move the layer from the active items to the pending ones
            synchronized(itemList) {
                // Only a layer actually present in items is moved, so pendingItems gets it at most
                // once per call; both changes happen under the lock on itemList.
                if (itemList.items.remove(paintLayer)) {
                    itemList.pendingItems.add(paintLayer)
                }
            }

            mapController.map.mapController.mapComponents.refreshLayers()
            routeUpdateHandler.routeUpdatePending = true
            mapController.routeRepository.setScanner(null)
        }
    }

    override fun getCache(): MapOverlayCleaner? {
        return this
    }
}
