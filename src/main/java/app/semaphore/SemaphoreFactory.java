/*
 * Holds a NO_OWNER marker symbol and a factory that returns a new MutexImpl created unlocked.
 */
package app.semaphore;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.MutexImpl;

public final class SemaphoreFactory
{
    public static final Symbol noOwner = new Symbol("NO_OWNER");

    public static MutexImpl createSemaphoreState() {
        return new MutexImpl(false);
    }
}
