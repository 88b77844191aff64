/*
 * A compass view model derives heading and tilt from the map's camera positions, and dispose turns
 * the map back to direction zero. Each flow call builds a new CameraPositionFlow over the
 * repository's listener flow, so heading and pointing collectors subscribe separately.
 */
package app.mapui.compass

import app.flow5.CameraPositionFlow
import app.flow5.MapOperator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import map.geometry.LocationSample

class CompassViewModelImpl(val mapOperator: MapOperator) : AbstractCompassViewModel() {

    /**
     * Null directions are dropped, and so are consecutive equal values, so collectors react only
     * to real changes.
     */
    override fun headingFlow() = cameraPositions().mapNotNull { it.direction }.distinctUntilChanged()

    override fun pointingFlow() = cameraPositions().mapNotNull { it.tilt }.distinctUntilChanged()

    override fun dispose() {
        val mapController = mapOperator.mapViewCore.map.mapController
        // The direction reset runs between lockMap and unlockMap.
        mapController.lockMap()
        mapController.setDirection(0f, null, true)
        mapController.unlockMap()
    }

    @Suppress("UNCHECKED_CAST")
    private fun cameraPositions() =
        CameraPositionFlow(mapOperator.mapRepository.listenerFlow().filterNotNull() as Flow<LocationSample>)
}
