/*
 * Holds a wind speed in metres per second as text, parsed by String.toInt in toNumber, so whole
 * numbers such as "5" give 5 but decimal text like "2.5" throws NumberFormatException.
 * writeToParcel and CREATOR move the text as a single string.
 */
package com.lanretix.naviwalkplus.domainmodel.unit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 風速の値をもつ value class。
 *
 * @property meterPerSecValue 風速 (m/sec)
 */
@JvmInline
@Keep
@Serializable
value class WindSpeed(private val meterPerSecValue: String) : Parcelable {

    /** 風速の数値を返す */
    fun toNumber(): Int = meterPerSecValue.toInt()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(meterPerSecValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<WindSpeed> =
            object : Parcelable.Creator<WindSpeed> {
                override fun createFromParcel(parcel: Parcel): WindSpeed {
                    // Any null string read here makes !! throw.
                    return WindSpeed(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<WindSpeed?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
