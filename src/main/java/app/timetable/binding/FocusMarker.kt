/*
 * Says which timetable row to highlight, either by its position in the operations list or by a
 * departure time. Both variants compare and hash by their single value, like data classes, so two
 * markers with the same value are equal.
 */
package app.timetable.binding

import java.time.LocalTime

sealed class FocusMarker {
    class IndexMarker(val value: Int) : FocusMarker() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IndexMarker) return false
            return value == other.value
        }

        override fun hashCode(): Int {
            return value
        }

        override fun toString(): String {
            return "Index(value=$value)"
        }
    }

    class TimeMarker(val value: LocalTime) : FocusMarker() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimeMarker) return false

            // LocalTime equality includes seconds and nanoseconds; bindTimetable truncates to
            // minutes itself when matching rows against a TimeMarker.
            return value == other.value
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Time(value=$value)"
        }
    }
}
