/*
 * A route priority is parcelled as its constant name, so reordering the constants leaves parcels
 * intact. Reordering does change which priority each dialog index picks through fromIndex. CREATOR
 * reads the name back with valueOf, and createSerializer gives Java callers the generated
 * serializer as a static method.
 */
package com.lanretix.naviwalkplus.domainmodel.route.searchcondition

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * 経路の優先条件. Declaration order is the dialog order and the index that fromIndex reads.
 */
@Keep
@Serializable
enum class RoutePriorityType : Parcelable {
    RECOMMENDED,
    SHORT_TIME,
    CHEAP_FARE,
    LESS_TRANSIT_TIMES,
    LESS_WALKING,
    ACTIVELY_USE_COMMUTER_PASS_SECTION,
    ACTIVELY_USE_ELEVATORS,
    AVOIDING_STAIRS;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoutePriorityType> = object : Parcelable.Creator<RoutePriorityType> {
            override fun createFromParcel(parcel: Parcel): RoutePriorityType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<RoutePriorityType?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun createSerializer(): KSerializer<RoutePriorityType> = serializer()

        /** The priority at a dialog index; an index outside the entries throws. */
        fun fromIndex(index: Int): RoutePriorityType {
            // The valid indices run from 0 to 7. For example, fromIndex(2) returns CHEAP_FARE,
            // while fromIndex(8) or fromIndex(-1) fails this require with IllegalArgumentException
            // instead of an index error from the list.
            require(index in entries.indices) { "the index specified is out of the range. $index" }
            return entries[index]
        }
    }
}
