/*
 * Turns a failed location task into a Failed error result and resumes the waiting coroutine; the
 * exception itself is dropped.
 */
package app.navigation.session

import app.activity.ApiResult
import app.map3.MapException
import app.map3.PositioningLocation
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocationFailureListener(
    private val continuation: Continuation<ApiResult<PositioningLocation>>
) : OnFailureListener {
    override fun onFailure(it: Exception) =
        continuation.resume(ApiResult.ErrorResult(MapException(MapException.Outcome.Failed.INSTANCE), null))
}
