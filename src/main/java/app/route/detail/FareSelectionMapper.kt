/*
 * Narrows the route-filtered fare maps from FareSelectionFilter to the single TrainFareSelection
 * stored under fareId. A map without that key produces no emission, so collectors only ever see
 * non-null selections. Every collect starts a new upstream collection.
 */
package app.route.detail

import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainFareSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FareSelectionMapper(
        private val upstream: FareSelectionFilter,
        private val fareId: Int
) : Flow<TrainFareSelection> {

    override suspend fun collect(collector: FlowCollector<TrainFareSelection>) {
        upstream.collect(MapNotNullCollector(collector, fareId))
    }

    class MapNotNullCollector(
            private val downstream: FlowCollector<TrainFareSelection>,
            private val fareId: Int
    ) : FlowCollector<Map<Int,TrainFareSelection>> {

        // Emits the selection stored under fareId, skipping maps without it
        override suspend fun emit(value: Map<Int,TrainFareSelection>) {
            value[fareId]?.also {
                downstream.emit(it)
            }
        }
    }
}
