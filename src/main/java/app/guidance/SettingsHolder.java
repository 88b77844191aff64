/*
 * Pairs a non-null RouteGuidanceTask with a mutable enabled flag, which starts false; its static
 * block calls AppLog.tagOf for the class.
 */
package app.guidance;

import androidx.annotation.NonNull;

import logging.AppLog;
import route.guidance.RouteGuidanceTask;

public final class SettingsHolder {
    public final RouteGuidanceTask listener;
    public boolean enabled;

    public SettingsHolder(@NonNull RouteGuidanceTask h) {
        listener = h;
    }

    static {
        AppLog.tagOf(SettingsHolder.class);
    }

}
