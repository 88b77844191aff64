package mapconfig

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * How a camera move is animated: its length and easing.
 */
enum class MapAnimation(val duration: Duration, val easing: Easing) {
    /** The move to a target position before a tracking mode is set. */
    TRACKING_MOVE(500.milliseconds, Easing.EASE_IN_OUT);

    enum class Easing {
        EASE_IN_OUT,
        LINEAR,
        EASE_IN,
        EASE_OUT,
    }
}
