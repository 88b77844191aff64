/*
 * Forwards to upstream just the ApiResult values tagged with callTag and drops the rest;
 * non-ApiResult values throw on the cast.
 */
package app.usecase

import app.activity.ApiResult
import app.activity.Placeholder
import kotlinx.coroutines.flow.FlowCollector

class SaveImageFilter<T>(
    val upstream: FlowCollector<T>,
    val callTag: Placeholder,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as ApiResult<*>).callTag == callTag) {
            upstream.emit(value)
        }
    }
}
