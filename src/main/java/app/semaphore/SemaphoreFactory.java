package app.semaphore;

import kotlinx.coroutines.internal.Symbol;

public final class SemaphoreFactory
{
    public static final Symbol noOwner = new Symbol("NO_OWNER");

    /**
     * Always starts the state with a false flag.
     */
    public static SemaphoreState createSemaphoreState() {
        return new SemaphoreState(false);
    }
}
