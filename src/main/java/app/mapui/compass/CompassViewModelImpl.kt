package app.mapui.compass

import app.flow5.MapOperator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class CompassViewModelImpl(val mapOperator: MapOperator) : AbstractCompassViewModel() {

    /**
     * distinctUntilChanged drops map-state changes that leave the heading unchanged.
     */
    override fun headingFlow() = mapOperator.mapState.changes().map { it.camera.heading }.distinctUntilChanged()

    override fun pointingFlow() = mapOperator.mapState.changes().map { it.camera.tilt }.distinctUntilChanged()

    /**
     * Disposing resets the map's direction.
     */
    override fun dispose() {
        mapOperator.mapController.map.resetDirection()
    }
}
