package motion

import app.geo.ValueCalculator

/**
 * How a map animation runs: its [duration] in milliseconds and its [easing], which
 * [createInterpolator] turns into the curve the animations step along.
 */
class Animator2(@JvmField val duration: Long, @JvmField val easing: Easing) {

    enum class Easing { LINEAR, IN_OUT, EASE_IN, EASE_OUT }

    /** The share of the way done after elapsed of duration milliseconds, from 0 to 1. */
    fun createInterpolator(): ValueCalculator = ValueCalculator { elapsed, duration ->
        val t = (elapsed / duration).toDouble().coerceIn(0.0, 1.0)
        when (easing) {
            Easing.LINEAR -> t
            Easing.EASE_IN -> t * t
            Easing.EASE_OUT -> 1 - (1 - t) * (1 - t)
            Easing.IN_OUT -> if (t < 0.5) 2 * t * t else 1 - 2 * (1 - t) * (1 - t)
        }
    }
}
