/*
 * Contract for token-based acquiring, either at once or by suspending, and for releasing that
 * token.
 */
package app.semaphore;

public interface SemaphoreWaiter
{
    public boolean tryAcquire(Object token);

    public Object suspendAcquire(kotlin.coroutines.Continuation continuation, Object token);

    public void releaseAcquire(Object token);

}
