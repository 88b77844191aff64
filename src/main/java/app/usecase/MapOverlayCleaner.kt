package app.usecase

import app.flow5.MapOperator
import app.flow5.Marker
import app.flow5.MarkerPresenter
import app.flow5.OverlayHost
import app.flow5.RoutePainter
import app.map.MapRenderer

class MapOverlayCleaner(
    source: MarkerPresenter,
    mapController: RoutePainter,
    mapOperator: MapOperator
) : CacheHolder {
    /**
     * Stored under wider types; clearMapItems casts back, which holds because these vals only ever
     * come from the MarkerPresenter and RoutePainter parameters.
     */
    val source: OverlayHost = source
    val mapController: Marker = mapController

    fun clearMapItems() {
        val presenter = source as MarkerPresenter

        val mapController = presenter.mapViewCore
        val iconOverlays = presenter.markerRepository.getAll()
        // Each marker leaves the map layer first, then the repository drops the whole list in one
        // call.
        for (iconOverlay in iconOverlays) {
            mapController.map.core.layers.markerLayer.removeMarker(iconOverlay)
        }
        mapController.markerRepository.removeAll(iconOverlays)
        val routePainter = this.mapController as RoutePainter
        val paintLayer = routePainter.routeRepositoryOutput.getCurrent()
        // Runs only when a current route layer exists; otherwise only markers are cleared.
        if (paintLayer != null) {
            val mapController = routePainter.mapViewCore
            val routeUpdateHandler = mapController.map.core.layers.routes.getUpdateHandler()
            val itemList = routeUpdateHandler.routeLayer
            // Move the layer from the active items to the pending ones
            synchronized(itemList) {
                if (itemList.items.remove(paintLayer)) {
                    itemList.pendingItems.add(paintLayer)
                }
            }

            (routeUpdateHandler.owner.renderer as MapRenderer).refreshLayers()
            routeUpdateHandler.routeUpdatePending = true
            mapController.routeRepository.update()
        }
    }

    override fun getCache(): MapOverlayCleaner? {
        return this
    }
}
