/*
 * Collects location samples and forwards each one to the wrapped collector as a map tilt built
 * from the sample's speed.
 */
package app.flow5

import app.map4.MapTilt
import kotlinx.coroutines.flow.FlowCollector
import map.geometry.LocationSample

class TiltFlow(
    protected val upstream: FlowCollector<MapTilt>
) : FlowCollector<LocationSample> {
    override suspend fun emit(value: LocationSample) {
        upstream.emit(MapTilt(value.speed))
    }
}
