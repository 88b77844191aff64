/*
 * Callable action that applies the stored tracking mode to the owner's map, passing accuracy as
 * the second argument, between lockMap and unlockMap.
 */
package app.flow5

import traffic.regulation.TrackingMode

class TrackingModeAction(
    private val owner: MapOperator,
    private val ntTrackingMode: TrackingMode,
    private val accuracy: Boolean
) : () -> Unit {
    override fun invoke() {
        owner.mapViewCore.map.apply {
            mapController.lockMap()
            mapController.setTrackingMode(ntTrackingMode, accuracy)
            mapController.unlockMap()
        }
    }
}
