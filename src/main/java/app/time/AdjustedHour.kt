package app.time

import java.time.LocalTime

/**
 * The hour on a timetable's day, which runs past midnight: times before 3:00 count as hours 24 to
 * 26 (the service day starts at 3:00, as in DateTimeUtils.toServiceDate).
 */
fun LocalTime.adjustedHour(): Int = if (hour < 3) hour + 24 else hour
