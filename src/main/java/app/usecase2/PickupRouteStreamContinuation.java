/*
 * Three-argument function that combines an enabled flag with a MemberType into one boolean. Each
 * invoke builds a fresh instance holding both arguments and runs invokeSuspend at once.
 * invokeSuspend contains no suspending call, so it always returns the boolean directly.
 */
package app.usecase2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType;

import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.route.RouteSearchConditionUseCase$getIsDisplayPickupRouteOnTopStream$1", f = "RouteSearchConditionUseCase.kt", l = {}, m = "invokeSuspend")
public final class PickupRouteStreamContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object>
{
    public boolean enabled;
    public MemberType memberType;

    @Override
    public final Object invoke(
            Object enabled,
            Object memberType,
            Object continuation)
    {
        // The arguments must be a non-null Boolean, a MemberType and a Continuation; the casts and
        // unboxing fail otherwise.
        boolean enabledValue = (Boolean) enabled;
        MemberType typeValue = (MemberType) memberType;
        Continuation continuation2 = (Continuation) continuation;
        PickupRouteStreamContinuation copy = new PickupRouteStreamContinuation(3, continuation2);
        copy.enabled = enabledValue;
        copy.memberType = typeValue;
        return copy.invokeSuspend(Unit.INSTANCE);
    }

    // The pickup route is only shown to members who may use the premium functions.
    @Override
    public final Object invokeSuspend(Object result)
    {
        ResultKt.throwOnFailure(result);
        boolean enabled = this.enabled;
        // The result is enabled AND canUse200Functions. Example: true with a member who cannot use
        // them gives false, and false gives false for any member.
        if (!this.memberType.canUse200Functions())
        {
            enabled = false;
        }
        return enabled;
    }

    // The first argument is passed to SuspendLambda as the arity; invoke passes 3.
    public PickupRouteStreamContinuation(int i, Continuation continuation)
    {
        super(i, continuation);
    }
}
