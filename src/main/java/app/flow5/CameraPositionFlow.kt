/*
 * Adapts a LocationSample flow into a MapPosition flow; every collect starts a new collection of
 * the upstream and sends each sample through CameraPositionEmitter.
 */
package app.flow5

import app.map3.MapPosition
import map.geometry.LocationSample
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CameraPositionFlow(private val upstream: Flow<LocationSample>) : Flow<MapPosition> {
    override suspend fun collect(collector: FlowCollector<MapPosition>) {
        upstream.collect(CameraPositionEmitter(collector))
    }
}
