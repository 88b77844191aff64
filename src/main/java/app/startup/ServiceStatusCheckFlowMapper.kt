/*
 * Uses the same wrapping as the initial check, but builds the error mapper on each emission from
 * the use case's current terms version. The error form therefore follows whatever version is
 * stored at that moment.
 */
package app.startup

import app.activity.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class StatusCheckFlowMapper<T>(
    private val upstream: FlowCollector<T>,
    private val useCase: AppStartupUseCase
): FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // The version is read on the collecting coroutine, not on the use case's dispatcher.
        val result = (value as ApiResult<Any>).mapError (
            ServiceStatusErrorMapper(
                useCase.termsRepository.getPrimaryLabel().store.readTermsVersion()
            )
        )
        upstream.emit(result as T)
    }
}

internal fun Flow<ApiResult<Any>>.statusCheckFlowMapper(
    useCase: AppStartupUseCase
): Flow<ApiResult<Any>> {
    val source = this
    return object : Flow<ApiResult<Any>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<Any>>) {
            source.collect(StatusCheckFlowMapper(collector, useCase))
        }
    }
}
