/*
 * Cancels a task posted to a HandlerContext's Android handler: dispose removes every pending post
 * of that same Runnable instance from the handler's queue.
 */
package app.dispatch;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {

  public final HandlerContext handler;

  public final Runnable task;

  public HandlerDisposable(HandlerContext handler, Runnable task) {
    this.handler = handler;
    this.task = task;
  }

  @Override public final void dispose() {
    handler.handler.removeCallbacks(task);
  }

}
