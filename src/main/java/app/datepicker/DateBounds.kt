/*
 * Fixes the range of dates the picker allows, from the start of 2000 to the start of 2100, and
 * counts the days in that range.
 */
package app.datepicker

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

object DateBounds {
    val minDateTime = LocalDateTime.of(2000, 1, 1, 0, 0)
    val maxDateTime = LocalDateTime.of(2100, 1, 1, 0, 0)
    /**
     * There are 36525 whole days between the bounds, and adding one gives 36526, so both end dates
     * get an item.
     */
    val dayCount: Int =
        (maxDateTime.toEpochSecond(ZoneOffset.UTC) - minDateTime.toEpochSecond(ZoneOffset.UTC))
            .let {
                TimeUnit.SECONDS.toDays(it)
            }
            .toInt() + 1 // 閏年を考慮
}
