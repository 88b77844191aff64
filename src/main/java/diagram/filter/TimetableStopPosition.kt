package diagram.filter

/**
 * Where a timetable entry stands in the day: the first train, the last, both, or neither. The
 * widget timetable table stores the constants by this order (DranoTroDao).
 */
enum class TimetableStopPosition {
    FIRST, LAST, FIRST_AND_LAST, NORMAL
}
