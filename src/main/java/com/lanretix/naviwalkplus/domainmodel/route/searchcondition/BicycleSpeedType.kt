/*
 * A parcel carries the constant's name, not its speed, so the km/h values can change without
 * touching parcelled data. CREATOR maps the name back with valueOf, and createSerializer gives
 * Java callers the generated serializer as a static method.
 */
package com.lanretix.naviwalkplus.domainmodel.route.searchcondition

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * 自転車の速さ; speed is in km/h (the older app stored 7, 13 and 20).
 */
@Keep
@Serializable
enum class BicycleSpeedType(val speed: Double) : Parcelable {
    SLOWLY(7.0),
    NORMAL(13.0),
    FAST(20.0);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BicycleSpeedType> = object : Parcelable.Creator<BicycleSpeedType> {
            // A name that matches no constant, such as one written before a rename, makes valueOf
            // throw instead of falling back to NORMAL.
            override fun createFromParcel(parcel: Parcel): BicycleSpeedType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<BicycleSpeedType?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun createSerializer(): KSerializer<BicycleSpeedType> = serializer()

    }
}
