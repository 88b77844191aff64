/*
 * Wraps an upstream flow so that collecting it forwards only PoiMarkerView values and drops
 * everything else, nulls included.
 */
package app.flow5

import context.PoiMarkerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call starts a fresh upstream collection with its own wrapping collector, so
        // the flow keeps no state between collections.
        upstream.collect(FilterIsInstanceCollector(collector))
    }

    // Passes on only POI marker views.
    private class FilterIsInstanceCollector(
        private val downstream: FlowCollector<Any?>,
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is PoiMarkerView) {
                downstream.emit(value)
            }
        }
    }
}
