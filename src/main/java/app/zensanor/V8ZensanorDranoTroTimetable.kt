/*
 * One widget timetable row; the departure time is kept as raw text.
 */
package app.zensanor

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class V8ZensanorDranoTroTimetable(
    val widgetId: Int,
    val destinationName: String?,
    val rawDepartureTime: String?,
    val trainType: String?,
    val trainTypeColor: String?,
) {
    /**
     * Parses on each call; returns null for null text, and throws DateTimeParseException when the
     * text doesn't fit yyyyMMddHHmm.
     */
    fun parseDepartureTime(): LocalDateTime? {
        return rawDepartureTime?.let { departureTimeStr ->
            LocalDateTime.parse(departureTimeStr, DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
        }
    }
}
