/*
 * Runnable that resumes a waiting coroutine with Unit when it runs. Using resumeUndispatched with
 * the HandlerContext lets the continuation proceed on the current thread instead of being
 * dispatched again.
 */
package app.dispatch;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.android.HandlerContext;

public final class ResumeTask implements Runnable {

  public final CancellableContinuation<Unit> continuation;

  public final HandlerContext context;

  public ResumeTask(CancellableContinuationImpl<Unit> continuation, HandlerContext context) {
    this.continuation = continuation;
    this.context = context;
  }

  @Override public final void run() {
    continuation.resumeUndispatched(context, Unit.INSTANCE);
  }

}
