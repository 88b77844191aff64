/*
 * Coroutine exception handler that swallows every exception. It is registered under
 * CoroutineExceptionHandler.Key, so a context carrying it finds it and drops uncaught failures
 * silently.
 */
package app.dispatch;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class IgnoringExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

  public IgnoringExceptionHandler() {
    super(CoroutineExceptionHandler.Key);
  }

  @Override public void handleException(CoroutineContext context, Throwable throwable) {
  }

  private volatile Object _preHandler = this;

}
