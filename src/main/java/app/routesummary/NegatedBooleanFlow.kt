/*
 * Forwards the inverse of each boolean downstream; a null emission throws NullPointerException
 * instead of being forwarded.
 */
package app.routesummary

import kotlinx.coroutines.flow.FlowCollector

class NegatedBooleanFlow(private val upstream: FlowCollector<Boolean>) : FlowCollector<Boolean?> {
    override suspend fun emit(bool: Boolean?) {
        upstream.emit(!bool!!)
    }
}
