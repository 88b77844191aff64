/*
 * Builds a localized duration text from j by splitting it into hour and minute parts with
 * TaskAwaiter and choosing a minutes-only or hours-and-minutes string resource, using the
 * abbreviated form when z is true.
 */
package app.display;

import app.geo2.TaskAwaiter;
import app.style.TextValue;
import app.style.TextValue.FormattedText;

import com.lanretix.naviwalkplus.R;

public final class DurationMessageFormatter {
    public static final FormattedText formatDurationMessage(long j, boolean z) {
        int minutesPart = TaskAwaiter.minutesPart(j);
        int hoursPart = TaskAwaiter.hoursPart(j);
        // With zero hours only the minutes go in, so 45 minutes gives the minutes-only template
        // with the single argument 45.
        if (hoursPart == 0) {
            int i = z ? R.string.tn_timevalue_min_abb : R.string.tn_timevalue_min;
            TextValue.Companion textFactory = TextValue.Companion;
            return textFactory.invoke(i, new Integer[]{minutesPart});
        }
        int i2 = z ? R.string.tn_timevalue_hour_min_abb : R.string.tn_timevalue_hour_min;
        TextValue.Companion textFactory2 = TextValue.Companion;
        return textFactory2.invoke(i2, new Integer[]{hoursPart, minutesPart});
    }
}
