/*
 * Wraps a humidity percentage held as text, not as a number, and passes it through JSON or a
 * Parcel as that single string.
 */
package com.lanretix.naviwalkplus.domainmodel.unit

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class Humidity(val percentValue: String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(percentValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Humidity> = object : Parcelable.Creator<Humidity> {
            override fun createFromParcel(parcel: Parcel): Humidity {
                // The !! throws if the Parcel holds a null string at this position.
                return Humidity(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Humidity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
