/*
 * Holds the state of one suspended EngineInterceptor intercept call. The interceptor and provider
 * fields keep their values while the call is suspended. On resume, invokeSuspend stores the
 * incoming value in result, sets the sign bit of labelBits, and calls owner.intercept again with
 * this state object as the continuation.
 */
package coil.interceptor;

import coil.intercept.EngineInterceptor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "coil.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = {75}, m = "intercept")
public final class InterceptState extends ContinuationImpl {
    public EngineInterceptor interceptor;
    public Engine.FetchResultProvider provider;
    public Object result;
    public int labelBits;
    public final EngineInterceptor owner;
    public InterceptState(EngineInterceptor f, Continuation<? super InterceptState> p) {
        super((Continuation) p);
        this.owner = f;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public Object invokeSuspend(Object e) {
        int label_;
        result = e;
        label_ = labelBits | Integer.MIN_VALUE;
        labelBits = label_;
        // Only owner and this carry data into the call; the chain argument is null.
        return owner.intercept(null, this);
    }
}
