package app.diagram3

import app.activity.ApiResult
import app.activity.LoginError
import app.location.RegisterError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of a my-station result flow: passes each result on, with an Unauthorized login error
 * turned into a MyStationError carrying its message, as MyStationUseCase maps its results. Other
 * errors and successes pass unchanged.
 */
class DeleteResultMapper<T>(private val downstream: FlowCollector<ApiResult<*>>) : FlowCollector<ApiResult<*>> {
    override suspend fun emit(value: ApiResult<*>) {
        downstream.emit(
            value.mapError { exception ->
                when (exception) {
                    is LoginError.Unauthorized -> RegisterError.MyStationError(exception.errorMessage)
                    else -> exception
                }
            }
        )
    }
}
