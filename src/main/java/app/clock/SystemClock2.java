/*
 * Implements Clock by returning the system wall-clock time in epoch milliseconds.
 */
package app.clock;

public final class SystemClock2 implements Clock {
    @Override // app.clock.Clock
    public final long now() {
        return System.currentTimeMillis();
    }
}
