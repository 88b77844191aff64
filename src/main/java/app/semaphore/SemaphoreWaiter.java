package app.semaphore;

/**
 * Permit operations, each keyed by a token object.
 */
public interface SemaphoreWaiter
{
    public boolean tryAcquire(Object token);

    public Object suspendAcquire(Nd.d continuation, Object token);

    public void releaseAcquire(Object token);

}
