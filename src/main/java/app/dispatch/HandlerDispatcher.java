package app.dispatch;

import kotlinx.coroutines.DefaultExecutorKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {

  /**
   * Timeouts are delegated to the default delay rather than scheduled on a handler.
   */
  @Override public DisposableHandle invokeOnTimeout(
      long timeMillis, Runnable block, CoroutineContext context) {
    return DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(timeMillis, block, context);
  }

}
