/*
 * Holds a precipitation probability in percent as text and parses it with String.toInt in
 * toNumber, so "30" gives 30 while "30.0" or "" throws NumberFormatException. The parcel form is
 * that one string, written by writeToParcel and read back by CREATOR.
 */
package com.lanretix.naviwalkplus.domainmodel.unit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 降水確率の値を持つ value class。
 *
 * @property percentValue 降水確率 (%)
 */
@JvmInline
@Keep
@Serializable
value class PrecipitationPercentage(private val percentValue: String) : Parcelable {

    /** 降水確率の数値を返す */
    fun toNumber(): Int = percentValue.toInt()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(percentValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PrecipitationPercentage> =
            object : Parcelable.Creator<PrecipitationPercentage> {
                override fun createFromParcel(parcel: Parcel): PrecipitationPercentage {
                    // Reads the single string written by writeToParcel, and !! throws on a null
                    // entry.
                    return PrecipitationPercentage(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PrecipitationPercentage?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
