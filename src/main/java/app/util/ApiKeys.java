package app.util;

/**
 * Paths the route search and guidance engines read: their data folder, where a searched route and
 * the debug log are written, and the log folder. Null until set.
 */
public final class ApiKeys {
    public static String dataPath;
    public static String routeOutputPath;
    public static String debugLogPath;
    public static String logDir;

    private ApiKeys() {
    }
}
