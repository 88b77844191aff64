/*
 * Emits true downstream for every non-null list, empty ones included, and false for null.
 */
package app.routesummary

import kotlinx.coroutines.flow.FlowCollector

class NotNullListFlow<T>(private val upstream: FlowCollector<Boolean>) : FlowCollector<List<T>?> {
    override suspend fun emit(list: List<T>?) {
        upstream.emit(list != null)
    }
}
