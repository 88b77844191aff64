/*
 * Sets up the route map by storing the dispatcher's current position on the view model and loading
 * the 3D building visibility setting. It then hands the dispatcher a position whose direction is
 * zero.
 */
package app.handlers

import app.map3.MapPosition
import app.map4.MapDirection
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel

class RouteMapInitJob(private val viewModel: RouteMapViewModel) {

    suspend fun run() {
        viewModel.mapPosition = viewModel.dispatcher.get().currentPosition()
        viewModel.mapSettingUseCaseProvider.get().loadBuilding3dVisible()
        viewModel.dispatcher.get().handle(MapPosition(direction = MapDirection(0f)), null, null)
    }
}
