/*
 * Holds the suspended state of SessionFirelogPublisherImpl.shouldLogSession as a Kotlin
 * continuation. When the awaited work completes, invokeSuspend stores the result and calls
 * shouldLogSession again with this same object so that it can continue.
 */
package app.log;

import com.google.firebase.sessions.SessionFirelogPublisherImpl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Names the source file, line and method this continuation belongs to, for coroutine debugging.
 */
@DebugMetadata(c = "com.google.firebase.sessions.SessionFirelogPublisherImpl", f = "SessionFirelogPublisher.kt", l = {94}, m = "shouldLogSession")
public final class ShouldLogSessionContinuation extends ContinuationImpl {

    public SessionFirelogPublisherImpl repository;
    public Object result;
    public int resultState;

    public final SessionFirelogPublisherImpl owner;

    public ShouldLogSessionContinuation(SessionFirelogPublisherImpl owner, Continuation<? super ShouldLogSessionContinuation> completion) {
        super((Continuation) completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Under the Kotlin coroutine convention, the sign bit flags a resume so that
        // shouldLogSession reuses this object instead of creating a new continuation, while the
        // lower bits keep the state index.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.shouldLogSession(this);
    }

}
