/*
 * Holds one history entry for a station on a line; the register time text is parsed when the entry
 * is built.
 */
package app.zensanor

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

data class V8ZensanorDiagramHistory(
    val id: Int,
    val order: Int,
    val nodeId: String?,
    val linkId: String?,
    val direction: String?,
    val stationName: String,
    val stationNameRuby: String,
    val lineName: String,
    val lineColor: String?,
    val railType: String,
    val destinationName: String?,
    val registerTimeStr: String,
) {
    /**
     * Parsed in the constructor, so a registerTimeStr that doesn't match throws
     * DateTimeParseException and no object is created.
     */
    val registerTime: LocalDateTime = LocalDateTime.parse(registerTimeStr, TIME_FORMATTER)

    companion object {
        // The quoted dash, space and colons must appear literally.
        val TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy'-'MM'-'dd' 'HH':'mm':'ss", Locale.JAPANESE)
    }
}
