/*
 * Declares a context, an unconditional resume, and a tryResume that reports success.
 */
package select;

import kotlin.coroutines.CoroutineContext;

public interface SelectContinuation<R> {
    CoroutineContext getContext();

    void resume(Object v);

    boolean tryResume(Object obj, Object mv);

}
