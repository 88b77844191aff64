package app.startup

import app.activity.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The unchecked cast assumes every value is ApiResult<Unit>; any other value throws
 * ClassCastException here.
 */
private class InitialCheckFlowMapper<T>(private val upstream: FlowCollector<T>): FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        val result = (value as ApiResult<Unit>).mapError(ErrorMapper) as T
        upstream.emit(result)
    }
}

/**
 * Wrapping is lazy: each collection of the returned flow gets its own mapper.
 */
internal fun Flow<ApiResult<Unit>>.initialCheckFlowMapper(): Flow<ApiResult<Unit>> {
    val source = this
    return object : Flow<ApiResult<Unit>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
            source.collect(InitialCheckFlowMapper(collector))
        }
    }
}
