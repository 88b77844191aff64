/*
 * Forwards to delegate only values whose callTag equals filterKey. Every value must be an
 * ApiResult, because each one is cast before the comparison.
 */
package app.diagram3

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

class SydeLiaListsFilter<T>(
    private val delegate: FlowCollector<T>,
    private val filterKey: Placeholder?
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as ApiResult<*>).callTag == filterKey) {
            delegate.emit(value)
        }
    }
}
