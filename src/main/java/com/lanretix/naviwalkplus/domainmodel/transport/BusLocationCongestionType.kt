/*
 * Three bus congestion levels, decoded from the JSON strings "1" to "3" and parcelled as the
 * constant's name.
 */
package com.lanretix.naviwalkplus.domainmodel.transport

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class BusLocationCongestionType : Parcelable {
    @SerialName("1")
    LV1,
    @SerialName("2")
    LV2,
    @SerialName("3")
    LV3;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the Kotlin constant name, not the serial name, so createFromParcel reads it back
        // with valueOf.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BusLocationCongestionType> =
            object : Parcelable.Creator<BusLocationCongestionType> {
                override fun createFromParcel(parcel: Parcel): BusLocationCongestionType {
                    // Throws if the string is null or names no constant.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BusLocationCongestionType?> = arrayOfNulls(size)
            }
    }
}
