package app.mapper

import app.activity.ApiResult
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs a Retrofit call and wraps its outcome as an ApiResult with no call tag.
 */
object ApiCall {

    /**
     * A successful response with a body gives that body; an HTTP error, an empty body or an
     * exception thrown by the call gives an ErrorResult. Cancellation is not caught.
     */
    suspend fun <T : Any> call(caller: suspend () -> Response<T>): ApiResult<T> {
        val response = try {
            caller()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ApiResult.ErrorResult(e, null)
        }
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            ApiResult.SuccessResult(body, null)
        } else {
            ApiResult.ErrorResult(HttpException(response), null)
        }
    }

    /**
     * Like call, but a successful response is handed whole to mapper, whose result is the data; a
     * null from mapper gives an ErrorResult.
     */
    suspend fun <R : Any> callMapped(caller: suspend () -> Response<*>, mapper: (Response<*>) -> R?): ApiResult<R> {
        val response = try {
            caller()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return ApiResult.ErrorResult(e, null)
        }
        if (!response.isSuccessful) {
            return ApiResult.ErrorResult(HttpException(response), null)
        }
        return mapper(response)?.let { ApiResult.SuccessResult(it, null) }
            ?: ApiResult.ErrorResult(Exception("mapData is null"), null)
    }
}
