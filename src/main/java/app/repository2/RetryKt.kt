package app.repository2

import app.activity.ApiResult
import kotlinx.coroutines.CancellationException

/**
 * retry付き処理.
 *
 * @param times リトライ回数
 * @param block リトライ処理
 * @return 最新のApiResult
 */
suspend fun retryAction(times: Int, block: suspend () -> ApiResult<*>): ApiResult<*> {
    // times counts retries, so block runs up to times + 1 times; for example, times = 2 allows 3
    // attempts.
    repeat(times + 1) {
        try {
            val result = block()
            if (result is ApiResult.SuccessResult) return result
            if (it == times) return result
        } catch (e: CancellationException) {
            // Cancellation stops retrying and is rethrown to the caller.
            throw e
        }
    }
    // Reached only when times is negative, because repeat then makes no attempt.
    throw InternalError()
}
