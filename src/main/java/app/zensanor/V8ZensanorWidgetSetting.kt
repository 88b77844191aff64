/*
 * Holds one widget's rail, station, direction and layout settings, with the next search time
 * stored as a number.
 */
package app.zensanor

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

data class V8ZensanorWidgetSetting(
    val widgetId: Int,
    val railId: String?,
    val railName: String?,
    val railColor: String?,
    val stationNodeId: String?,
    val stationName: String?,
    val destinationName: String?,
    val upDown: String?,
    /**
     * yyyyMMddHHmm の形式の日時
     */
    val rawNextSearchTime: Long?,
    val layoutId: Int
) {
    /**
     * Turns the Long into decimal text and parses it as yyyyMMddHHmm when the object is built;
     * null stays null, and a mismatch throws DateTimeParseException.
     */
    val nextSearchTime = rawNextSearchTime?.toString()?.let { tm ->
        LocalDateTime.parse(tm, DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
    }
}
