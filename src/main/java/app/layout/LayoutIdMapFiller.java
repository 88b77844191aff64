package app.layout;

/**
 * Static helpers of the log and layout code; here the log type of a GPS log header.
 */
public final class LayoutIdMapFiller {

    private LayoutIdMapFiller() {
    }

    /** The log type code a recording's header carries: the value itself, as a short. */
    public static short toLogType(int logType) {
        return (short) logType;
    }
}
