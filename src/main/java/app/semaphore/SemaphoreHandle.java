/*
 * Contract with a release call and a suspending acquire.
 */
package app.semaphore;

public interface SemaphoreHandle
{
    public void release();

    public Object acquire(kotlin.coroutines.Continuation continuation);
}
