/*
 * Turns each LocationSample into a MapDirection by negating its accuracyV, e.g. -90 becomes 90.
 * This undoes the negation that moveCamera applies to a direction.
 */
package app.flow5

import app.map4.MapDirection
import map.geometry.LocationSample
import kotlinx.coroutines.flow.FlowCollector

/**
 * 方位
 */
class RotationMapper<T : Any?> internal constructor(val upstream: FlowCollector<MapDirection?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val googleMapRotation = MapDirection((value as LocationSample).accuracyV * -1)
        return this.upstream.emit(googleMapRotation)
    }
}
