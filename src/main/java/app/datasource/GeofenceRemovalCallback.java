/*
 * Runs when geofence removal succeeds. It ignores the task's value and resumes the waiting
 * coroutine with a successful ApiResult holding Unit.
 */
package app.datasource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;

import app.activity.ApiResult;

public final class GeofenceRemovalCallback implements Function1 {
    public final Continuation<ApiResult<Unit>> continuation;

    public GeofenceRemovalCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    /**
     * The argument is dropped, so whatever the removal task reports on success never reaches the
     * caller.
     */
    @Override
    public final Object invoke(Object obj) {
        Continuation<ApiResult<Unit>> continuation2 = this.continuation;
        Unit unit = Unit.INSTANCE;
        continuation2.resumeWith(new ApiResult.SuccessResult(unit, null));
        return unit;
    }
}
