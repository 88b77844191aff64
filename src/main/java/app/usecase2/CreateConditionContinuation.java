/*
 * Holds the state of a suspended buildRouteSearchCondition call on the given RouteSearchExecutor.
 * It keeps the values saved between suspension points, the last resumed value and the step
 * counter. When resumed, it re-enters that function with itself as the continuation, so the call
 * can carry on from the saved state.
 */
package app.usecase2;

import android.os.Parcelable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingSpeedType;

@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.route.RouteSearchConditionUseCase", f = "RouteSearchConditionUseCase.kt", l = {
        155, 156, 157, 158, 159, 160, 161, 165, 173, 174, 175, 179, 190, 191, 195
}, m = "createConditionWithMemberType")
public final class CreateConditionContinuation extends ContinuationImpl
{
    // Working values saved across suspensions; their meaning is set by the suspend function that
    // fills them.
    public Object first;
    public Object second;
    public boolean flag1;
    public boolean flag2;
    public Parcelable firstParcel;
    public boolean flag3;
    public boolean flag4;
    public boolean flag5;
    public boolean flag6;
    public Parcelable secondParcel;
    public Parcelable thirdParcel;
    public WalkingSpeedType walkingSpeedType;
    public Object result;
    // Step counter that selects where the function continues; only its sign bit is set here.
    public int label;
    public final RouteSearchExecutor executor;

    public CreateConditionContinuation(
            RouteSearchExecutor executor,
            Continuation<? super CreateConditionContinuation> continuation)
    {
        super((kotlin.coroutines.Continuation) continuation);
        this.executor = executor;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspend function.
        label |= Integer.MIN_VALUE;
        // The return value is passed on unchanged and may be the suspension marker if the function
        // suspends again.
        return executor.buildRouteSearchCondition(null, this);
    }
}
