package coroutine.util;

/**
 * The performance monitoring log, one instance shared by every caller.
 */
public final class PerformanceLogger {
    private static volatile PerformanceLogger instance;

    public static PerformanceLogger getInstance() {
        if (instance == null) {
            synchronized (PerformanceLogger.class) {
                if (instance == null) {
                    instance = new PerformanceLogger();
                }
            }
        }
        return instance;
    }
}
