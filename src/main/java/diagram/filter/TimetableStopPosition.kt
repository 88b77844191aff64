package diagram.filter

/** Where a timetable entry stands in the day: the first train, the last, both, or neither. */
enum class TimetableStopPosition {
    NORMAL, FIRST, LAST, FIRST_AND_LAST
}
