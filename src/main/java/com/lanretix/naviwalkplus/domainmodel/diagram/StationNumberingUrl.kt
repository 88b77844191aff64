/*
 * Holds an optional webp URL string that defaults to null when absent from serialized data, and
 * carries it through a Parcel as a single string.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 駅ナンバリングURL
 */
@Keep
@Serializable
data class StationNumberingUrl(
    val webp: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(webp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StationNumberingUrl> = object : Parcelable.Creator<StationNumberingUrl> {
            override fun createFromParcel(parcel: Parcel): StationNumberingUrl {
                // readString can return null here, which matches the nullable webp, so no
                // assertion is needed, unlike in Node.
                return StationNumberingUrl(webp = parcel.readString())
            }

            override fun newArray(size: Int): Array<StationNumberingUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
