package transport

import android.os.Parcelable

/**
 * A station or stop that a timetable, stop list or route search starts from: its name and node id.
 */
interface RouteNode : Parcelable {
    val name: String
    val node: String
}
