package transport

import android.os.Parcelable

/**
 * A line (路線) whose timetable is shown: its name and line id.
 */
interface RouteLine : Parcelable {
    val name: String
    val id: String
}
