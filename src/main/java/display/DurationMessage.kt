package display

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import kotlin.time.Duration

/**
 * The duration as hours and minutes ("1時間5分"), or minutes alone below an hour; [abbreviated]
 * takes the short units. (Kotlin form of app.display.DurationMessageFormatter.)
 */
fun Duration.toDurationMessage(abbreviated: Boolean): TextValue = toComponents { hours, minutes, _, _ ->
    if (hours == 0L) {
        TextValue.formatted(if (abbreviated) R.string.tn_timevalue_min_abb else R.string.tn_timevalue_min, minutes)
    } else {
        TextValue.formatted(if (abbreviated) R.string.tn_timevalue_hour_min_abb else R.string.tn_timevalue_hour_min, hours.toInt(), minutes)
    }
}
