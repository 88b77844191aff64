/*
 * Turns a flow of location samples into a flow of map directions: collecting it collects the
 * upstream through a wrapper that emits each sample downstream as a direction built from its
 * negated accuracyV.
 */
package app.flow5

import app.map4.MapDirection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import map.geometry.LocationSample

class DirectionFlow(
    protected val upstream: Flow<LocationSample>
) : Flow<MapDirection> {
    override suspend fun collect(collector: FlowCollector<MapDirection>) {
        upstream.collect(DirectionCollector(collector))
    }

    private class DirectionCollector(
        protected val downstream: FlowCollector<MapDirection>
    ) : FlowCollector<LocationSample> {
        override suspend fun emit(value: LocationSample) {
            downstream.emit(MapDirection(-value.accuracyV))
        }
    }
}
