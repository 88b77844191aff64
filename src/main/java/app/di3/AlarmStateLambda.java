/*
 * Coroutine lambda that turns an enabled flag and a work-info list into one value. invoke copies
 * its three arguments into a fresh instance and runs invokeSuspend at once, which returns a Pair
 * of the flag and the list. That Pair has the Boolean-then-List shape that WorkSchedulerLambda
 * unpacks.
 */
package app.di3;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.util.List;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.ZensanorPlusApplication$observeAvailableLocationAlarm$1", f = "ZensanorPlusApplication.kt", l = {}, m = "invokeSuspend")
public final class AlarmStateLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean enabled;
    public List workInfos;

    public AlarmStateLambda(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object isEnabled, Object infos, Object completion) {
        // A null or non-Boolean first argument throws here, during the cast or the unboxing.
        boolean booleanValue = (Boolean) isEnabled;
        List list = (List) infos;
        Continuation continuation2 = (Continuation) completion;
        // A new instance for each call means repeated invocations never overwrite each other's
        // flag and list.
        AlarmStateLambda alarmStateLambda = new AlarmStateLambda(3, continuation2);
        alarmStateLambda.enabled = booleanValue;
        alarmStateLambda.workInfos = list;
        return alarmStateLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result; the Unit.INSTANCE passed from invoke
        // makes it a no-op.
        ResultKt.throwOnFailure(value);
        Boolean isEnabled = this.enabled;
        return new Pair(isEnabled, this.workInfos);
    }
}
