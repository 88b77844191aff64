/*
 * Wraps a collector so each list reaches it cut to at most ten entries; for example, 25 entries in
 * gives the first 10 out.
 */
package app.routehistory2

import kotlinx.coroutines.flow.FlowCollector

class RouteHistoryMapFlow<T>(private val upstream: FlowCollector<List<T>>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        // 先頭10件だけを流す
        upstream.emit(value.take(10))
    }
}
