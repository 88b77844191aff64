package app.dispatch;

import coroutine.M_2;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class HandlerDispatcher extends MainCoroutineDispatcher implements Delay {

  /**
   * Timeouts are delegated to M_2.a rather than scheduled on a handler.
   */
  @Override public DisposableHandle invokeOnTimeout(
      long timeMillis, Runnable block, CoroutineContext context) {
    return M_2.a.invokeOnTimeout(timeMillis, block, context);
  }

}
