/*
 * Adds error remapping to a result flow by wrapping each downstream collector, so every collected
 * value passes through mapError with ErrorMapper before reaching the caller.
 */
package app.startup

import app.activity.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class InitialCheckFlowMapper<T>(private val upstream: FlowCollector<T>): FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // These casts hold because this private class is only built with T as ApiResult<Any>.
        val result = (value as ApiResult<Any>).mapError(ErrorMapper) as T
        upstream.emit(result)
    }
}

internal fun Flow<ApiResult<Any>>.initialCheckFlowMapper(): Flow<ApiResult<Any>> {
    val source = this
    return object : Flow<ApiResult<Any>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<Any>>) {
            source.collect(InitialCheckFlowMapper(collector))
        }
    }
}
