/*
 * Immutable holder of an event's title, location, description and begin and end times.
 */
package app.calendar.ui

import app.style.TextValue

data class CalendarShareSource(
    val title: TextValue,
    val location: TextValue,
    val description: TextValue,
    val beginTime: Long,
    val endTime: Long,
) {
    companion object
}
