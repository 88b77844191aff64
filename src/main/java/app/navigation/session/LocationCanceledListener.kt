/*
 * Completes a pending location request with a Failed error result when the Play services task is
 * cancelled, resuming the waiting coroutine.
 */
package app.navigation.session

import app.activity.ApiResult
import app.map3.MapException
import app.map3.PositioningLocation
import com.google.android.gms.tasks.OnCanceledListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocationCanceledListener(
    private val continuation: Continuation<ApiResult<PositioningLocation>>
) : OnCanceledListener {
    override fun onCanceled() =
        continuation.resume(ApiResult.ErrorResult(MapException(MapException.Outcome.Failed.INSTANCE), null))
}
