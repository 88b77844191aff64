/*
 * Holds a weather observatory's name, serialized under the JSON key "name" and passed between
 * Android components as a Parcelable that writes and reads just that one string.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.weather

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class WeatherObservatory(
    @SerialName("name") val addressName: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeatherObservatory> = object : Parcelable.Creator<WeatherObservatory> {
            override fun createFromParcel(parcel: Parcel): WeatherObservatory {
                // Reads back the single string that writeToParcel wrote; the non-null assertion
                // throws if the parcel holds null at that position.
                return WeatherObservatory(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WeatherObservatory?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressName)
    }
}
