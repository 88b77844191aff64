/*
 * Tuning values and marker symbols for a coroutine semaphore built from segments of slots. Both
 * sizes are read from system properties, fall back to a default when the property is absent, and
 * must lie between 1 and Integer.MAX_VALUE.
 */
package app.semaphore;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.SystemPropsKt;

public final class SemaphoreConstants
{
    /**
     * Defaults to 100 spin cycles when the property is not set.
     */
    public static final int MAX_SPIN_CYCLES = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100,
            1, Integer.MAX_VALUE);
    public static final Symbol PERMIT = new Symbol("PERMIT");;
    public static final Symbol TAKEN = new Symbol("TAKEN");
    public static final Symbol BROKEN = new Symbol("BROKEN");
    /**
     * Written into a slot when its waiter is cancelled, as SemaphoreSegment.onCancellation does.
     */
    public static final Symbol CANCELLED = new Symbol("CANCELLED");
    /**
     * Each segment's slot array has this length, and getNumberOfSlots() reports the same value.
     */
    public static final int SEGMENT_SIZE = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16,
            1, Integer.MAX_VALUE);

}
