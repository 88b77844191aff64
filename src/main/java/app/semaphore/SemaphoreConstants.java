package app.semaphore;

import cd.i0_2;

public final class SemaphoreConstants
{
    /**
     * Taken from the named property; 100 is the default given.
     */
    public static final int MAX_SPIN_CYCLES = O1.a_2.G("kotlinx.coroutines.semaphore.maxSpinCycles", 100,
            0, 0, 12);
    /**
     * Slot state markers, each its own instance.
     */
    public static final i0_2 PERMIT = new i0_2("PERMIT", 2);;
    public static final i0_2 TAKEN = new i0_2("TAKEN", 2);
    public static final i0_2 BROKEN = new i0_2("BROKEN", 2);
    public static final i0_2 CANCELLED = new i0_2("CANCELLED", 2);
    /**
     * Each segment's slot array has this length, and g() reports the same value.
     */
    public static final int SEGMENT_SIZE = O1.a_2.G("kotlinx.coroutines.semaphore.segmentSize", 16,
            0, 0, 12);

}
