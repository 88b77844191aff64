package app.dispatch;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerDisposable implements DisposableHandle {

  public final HandlerHolder handler;

  public final Runnable task;

  public HandlerDisposable(HandlerHolder handler, Runnable task) {
    this.handler = handler;
    this.task = task;
  }

  /**
   * Cancels pending posts of task; once it has run this has no effect.
   */
  @Override public final void dispose() {
    handler.handler.removeCallbacks(task);
  }

}
