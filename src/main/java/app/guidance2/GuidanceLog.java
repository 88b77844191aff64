package app.guidance2;

import app.log.AppLog;

/**
 * Holds a log tag.
 */
public final class GuidanceLog {

    /**
     * Worked out once, when the class is loaded.
     */
    public static final String tag = AppLog.tagFor(GuidanceLog.class);
}
