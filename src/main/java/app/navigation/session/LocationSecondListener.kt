/*
 * Location callback that resumes the waiting coroutine once per call: a null location yields a
 * Rejected error result, otherwise the owning LocationSource converts it into a success result.
 */
package app.navigation.session

import android.location.Location
import app.activity.ApiResult
import app.map3.MapException
import app.map3.PositioningLocation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LocationSecondListener(
    private val continuation: Continuation<ApiResult<PositioningLocation>>,
    private val owner: LocationSource
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location == null) {
            continuation.resume(ApiResult.ErrorResult(MapException(MapException.Outcome.Rejected.INSTANCE), null))
        } else {
            continuation.resume(ApiResult.SuccessResult(owner.toPositioningLocation(location), null))
        }
    }
}
