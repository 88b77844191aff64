/*
 * Forwards each event paired with its result to upstream, after running the result through
 * mapError with ExceptionToErrorMapper; the event is not changed.
 */
package app.auth2

import app.activity.ApiResult
import app.auth.AuthEvent
import kotlinx.coroutines.flow.FlowCollector

class ObserveResultMapper<T>(@JvmField val upstream: FlowCollector<Any?>) : FlowCollector<Pair<AuthEvent, ApiResult<*>>> {
    override suspend fun emit(value: Pair<AuthEvent, ApiResult<*>>) {
        val (event, error) = value
        upstream.emit(event to error.mapError(ExceptionToErrorMapper))
    }
}
