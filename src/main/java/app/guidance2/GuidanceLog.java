package app.guidance2;

import logging.AppLog;

/**
 * Holds a log tag.
 */
public final class GuidanceLog {

    /**
     * Worked out once, when the class is loaded.
     */
    public static final String tag = AppLog.tagOf(GuidanceLog.class);
}
