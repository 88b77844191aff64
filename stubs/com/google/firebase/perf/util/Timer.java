// Stand-in for Firebase Performance's Timer (firebase-perf, not served): a point in time, as
// wall-clock microseconds and a high-resolution reading that durations are measured with.
package com.google.firebase.perf.util;

import java.util.concurrent.TimeUnit;

public class Timer {
    private final long micros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
    private final long nanos = System.nanoTime();

    public long getMicros() {
        return micros;
    }

    public long getDurationMicros(Timer end) {
        return TimeUnit.NANOSECONDS.toMicros(end.nanos - nanos);
    }
}
