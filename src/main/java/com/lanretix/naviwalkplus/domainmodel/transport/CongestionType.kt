/*
 * Four congestion levels plus NONE, decoded from the JSON strings "1" to "4" and parcelled as the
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
enum class CongestionType : Parcelable {
    @SerialName("1")
    LV1,
    @SerialName("2")
    LV2,
    @SerialName("3")
    LV3,
    @SerialName("4")
    LV4,
    /**
     * NONE has no SerialName, so kotlinx.serialization encodes it as "NONE".
     */
    NONE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CongestionType> = object : Parcelable.Creator<CongestionType> {
            override fun createFromParcel(parcel: Parcel): CongestionType {
                // Reads back the name written by writeToParcel; a null or unknown string throws.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CongestionType?> = arrayOfNulls(size)
        }
    }
}
