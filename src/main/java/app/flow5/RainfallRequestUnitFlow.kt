/*
 * Turns the requests that a RainfallRequestFlow lets through into Unit signals, one for each
 * RAINFALL request.
 */
package app.flow5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RainfallRequestUnitFlow(
    private val upstream: RainfallRequestFlow
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(RainfallRequestUnitEmitter(collector))
    }
}
