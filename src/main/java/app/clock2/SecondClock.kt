/*
 * Gives the current local date and time with fractions of a second dropped.
 */
package app.clock2

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

internal class SecondClock : DateTimeProvider {
    override fun now(): LocalDateTime {
        // For example, 10:15:30.789 becomes 10:15:30, so two calls within the same second give
        // equal values.
        return LocalDateTime.now()
            .truncatedTo(ChronoUnit.SECONDS)
    }
}
