package app.semaphore;

import cd.i0_2;

public final class SemaphoreFactory
{
    public static final i0_2 noOwner = new i0_2("NO_OWNER", 2);

    /**
     * Always starts the state with a false flag.
     */
    public static SemaphoreState createSemaphoreState() {
        return new SemaphoreState(false);
    }
}
