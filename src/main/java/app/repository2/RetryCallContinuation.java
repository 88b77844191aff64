/*
 * Continuation state for a suspending retry function: its fields keep that function's locals and
 * resume point while it is suspended. On resume, invokeSuspend stores the result and re-enters
 * RetryKtKt.retryAction with this object so that function can continue.
 */
package app.repository2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanretix.naviwalkplus.domain.repository.RetryCallKt", f = "RetryCall.kt", l = 11, m = "retryCall")
public final class RetryCallContinuation<T> extends ContinuationImpl {
    public int attempt;
    public int delayMillis;
    public int label;
    public kotlin.jvm.functions.Function1 block;
    public Object result;
    public int retryIndex;
    public int maxAttempts;

    public RetryCallContinuation() {
        super(null);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.label |= Integer.MIN_VALUE;
        return RetryKtKt.retryAction(0, null, this);
    }

    /**
     * The parent continuation is resumed when the retry function completes.
     */
    public RetryCallContinuation(Continuation continuation) {
        super(continuation);
    }
}
