package usecase.flow

import app.activity.ApiResult
import app.activity.LoginError
import app.location.RegisterError
import kotlinx.coroutines.flow.FlowCollector

// Replaces an unauthorized error result with an unknown error result before passing it on.
class MappingFlowCollector<in T>(
    val upstream: FlowCollector<ApiResult<*>?>,
) : FlowCollector<T> {
    /**
     * Any other value, including null, is cast to ApiResult and passed on unchanged. A non-null
     * value that is not an ApiResult fails the cast.
     */
    override suspend fun emit(value: T) {
        val result: ApiResult<*>? = when {
            value is ApiResult.ErrorResult && value.exception is LoginError.Unauthorized -> ApiResult.ErrorResult(
                RegisterError.Unknown(0),
                null,
            )

            else -> value as ApiResult<*>?
        }

        upstream.emit(result)
    }
}
