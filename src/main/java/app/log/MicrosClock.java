package app.log;

/**
 * System clock time in microseconds.
 */
public final class MicrosClock {
public static final MicrosClock INSTANCE = new MicrosClock();

public final long nowMicros() {
    // Only millisecond precision, so 1234 ms yields 1234000 µs.
    return System.currentTimeMillis() * 1000;
}

}
