/*
 * Coroutine lambda of three arguments that pairs an ApiResult with the value of a MapDirection
 * into a PositioningResult. invoke builds a fresh instance bound to the given continuation, stores
 * the two inputs and runs invokeSuspend at once, which finishes without suspending.
 */
package app.positioning;

import app.activity.ApiResult;
import app.map3.PositioningResult;
import app.map4.MapDirection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.positioningusecase.PositioningOperator$observePositioningResult$1", f = "PositioningOperator.kt", l = {}, m = "invokeSuspend")
public final class PositioningContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Holds the first argument of invoke; speed holds MapDirection.value from the second argument.
    public ApiResult location;
    public float speed;

    public PositioningContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        float f;
        ApiResult apiResult = (ApiResult) obj;
        f = ((MapDirection) obj2).value;
        // A new instance per call keeps each call's stored arguments separate from other calls.
        PositioningContinuation positioningContinuation = new PositioningContinuation(3, (Continuation) obj3);
        positioningContinuation.location = apiResult;
        positioningContinuation.speed = f;
        return positioningContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failed Result; invoke passes Unit.
        ResultKt.throwOnFailure(obj);
        // Wraps the stored float back into a new MapDirection.
        return new PositioningResult(this.location, new MapDirection(this.speed));
    }
}
