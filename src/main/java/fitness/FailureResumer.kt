/*
 * Turns a failed read into a resumed coroutine: the waiting continuation gets an ErrorResult
 * wrapping the exception, with null as the second argument.
 */
package fitness

import app.activity.ApiResult
import com.google.android.gms.tasks.OnFailureListener
import mileage.MonthlyStepCounts
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FailureResumer(
    private val continuation: Continuation<ApiResult<MonthlyStepCounts>>,
) : OnFailureListener {

    override fun onFailure(it: Exception) {
        continuation.resume(ApiResult.ErrorResult(it, null))
    }

}
