/*
 * Turns a failed Play services task into an ErrorResult carrying its exception, resuming the
 * waiting continuation with that result instead of throwing.
 */
package app.datasource

import app.activity.ApiResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResultFailureListener(
    private val continuation: Continuation<ApiResult<Unit>>,
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        continuation.resume(ApiResult.ErrorResult(it, null))
    }
}
