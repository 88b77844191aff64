/*
 * Suspend lambda that combines two values into a kotlin Pair and completes at once, without
 * suspending.
 */
package raltefen;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.common.ext.RalteFenKt$zip$1", f = "RalteFen.kt", l = {}, m = "invokeSuspend")
public final class ZipFlowContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public Object first;

    public Object second;

    public ZipFlowContinuation(int i, Continuation<? super ZipFlowContinuation> continuation) {
        super(i, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object firstValue, Object secondValue, Object completion) {
        Continuation continuation = (Continuation) completion;
        // Each call works on a fresh instance, so the receiving instance's first and second stay
        // untouched; arity 3 counts both values plus the continuation.
        ZipFlowContinuation lambda = new ZipFlowContinuation(3, continuation);
        lambda.first = firstValue;
        lambda.second = secondValue;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown instead of being paired.
        ResultKt.throwOnFailure(result);
        // For example invoke("a", 1, c) returns Pair("a", 1); null values are paired as they are.
        return new Pair(this.first, this.second);
    }
}
