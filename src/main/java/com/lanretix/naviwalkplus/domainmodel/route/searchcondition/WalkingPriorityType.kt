/*
 * The walking priority is parcelled as its constant name and read back with valueOf in CREATOR.
 * createSerializer gives Java callers the generated kotlinx serializer as a static method.
 */
package com.lanretix.naviwalkplus.domainmodel.route.searchcondition

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * 徒歩の優先条件.
 */
@Keep
@Serializable
enum class WalkingPriorityType : Parcelable {
    NORMAL,
    SHORT_DISTANCE,
    MORE_INDOOR,
    LESS_STAIRS;

    override fun describeContents(): Int = 0

    /**
     * Writing the name, not the ordinal, keeps a parcel readable even if the constants are
     * reordered. Renaming a constant still makes valueOf throw on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalkingPriorityType> = object : Parcelable.Creator<WalkingPriorityType> {
            override fun createFromParcel(parcel: Parcel): WalkingPriorityType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<WalkingPriorityType?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun createSerializer(): KSerializer<WalkingPriorityType> = serializer()

    }
}
