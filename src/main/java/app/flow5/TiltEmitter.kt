/*
 * Builds a MapTilt from the speed of each incoming LocationSample and emits it; a value of any
 * other type makes the cast throw.
 */
package app.flow5

import app.map4.MapTilt
import map.geometry.LocationSample
import kotlinx.coroutines.flow.FlowCollector

class TiltEmitter(private val upstream: FlowCollector<MapTilt>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val tilt = MapTilt((value as LocationSample).speed)
        upstream.emit(tilt)
    }
}
