/*
 * Defines the two route directions, up and down, as an enum. JSON uses the lowercase SerialName
 * values, while the Parcel form carries the constant's name and reads it back through valueOf.
 */
package com.lanretix.naviwalkplus.domainmodel.transport

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
* 交通案内の方面
*/
@Keep
@Serializable
enum class TransportDirectionType : Parcelable {
    /**
     * 上り
     */
    @SerialName("up")
    UP,
    /**
     * 下り
     */
    @SerialName("down")
    DOWN;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant name, such as "UP", not the serial name "up", because
        // createFromParcel resolves it with valueOf.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransportDirectionType> = object : Parcelable.Creator<TransportDirectionType> {
            override fun createFromParcel(parcel: Parcel): TransportDirectionType {
                // valueOf throws on any string that is not a constant name, and the !! throws if a
                // null string was read.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TransportDirectionType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
