/*
 * Coroutine continuation for a suspending RouteHistoryUseCase call: each resume stores the result,
 * flags resumeState and re-enters repository.shouldShow with this continuation, returning whatever
 * that call returns.
 */
package app.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.RouteHistoryUseCase", f = "RouteHistoryUseCase.kt", l = {90, 93}, m = "getAnnouncePinnedHistoryMigrationState")
public final class MigrationStateContinuation extends ContinuationImpl {
    public RouteHistoryUseCase owner;
    public final RouteHistoryUseCase repository;
    public int resumeState;
    public Object result;

    public MigrationStateContinuation(RouteHistoryUseCase historyUseCase, Continuation<? super MigrationStateContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = historyUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of
        // resumeState unchanged.
        this.resumeState |= Integer.MIN_VALUE;
        return this.repository.shouldShow(this);
    }
}
