/*
 * Converts each upstream value, which must be an NTGeoLocation or the cast throws, to a Coordinate
 * with toCoordinate and emits the result to upstream.
 */
package app.flow5

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.sysazo.components.common.location.NTGeoLocation
import app.geo2.toCoordinate
import kotlinx.coroutines.flow.FlowCollector

/**
 * NTGeoLocation を Coordinate に変換して流す
 */
class CoordinateMapper<T : Any?> internal constructor(val upstream: FlowCollector<Coordinate?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return this.upstream.emit((value as NTGeoLocation).toCoordinate())
    }
}
