@file:JvmName("DurationComponents")

package app.geo2

import kotlin.time.Duration

/**
 * The parts of a [Duration] as toComponents splits it, for Java callers that hold the duration as
 * its raw long.
 */
@JvmName("hours")
fun hours(duration: Duration): Int = duration.toComponents { hours, _, _, _ -> hours.toInt() }

@JvmName("minutes")
fun minutes(duration: Duration): Int = duration.toComponents { _, minutes, _, _ -> minutes }
