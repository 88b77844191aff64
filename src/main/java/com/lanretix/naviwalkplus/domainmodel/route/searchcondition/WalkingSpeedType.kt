/*
 * A walking speed is parcelled as its constant name, not as its km/h value, and CREATOR reads the
 * name back with valueOf. createSerializer gives Java callers the generated kotlinx serializer as
 * a static method.
 */
package com.lanretix.naviwalkplus.domainmodel.route.searchcondition

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * 歩く速さ; speed is in km/h.
 */
@Keep
@Serializable
enum class WalkingSpeedType(val speed: Double) : Parcelable {
    /**
     * The constants run from fastest to slowest in steps of 0.6 km/h. NORMAL, at 4.8, sits in the
     * middle, with 6.0 at the top and 3.6 at the bottom.
     */
    PRETTY_FAST(6.0),
    FAST(5.4),
    NORMAL(4.8),
    SLOWLY(4.2),
    PRETTY_SLOWLY(3.6);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalkingSpeedType> = object : Parcelable.Creator<WalkingSpeedType> {
            override fun createFromParcel(parcel: Parcel): WalkingSpeedType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<WalkingSpeedType?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun createSerializer(): KSerializer<WalkingSpeedType> = serializer()

    }
}
