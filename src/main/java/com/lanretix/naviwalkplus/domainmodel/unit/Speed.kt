/*
 * Holds a speed in km/h as a Double, parcelled as one double, and toMeterPerHour multiplies by
 * 1000 then truncates toward zero: 1.25 gives 1250 and 1.2345 gives 1234. Kotlin's Double.toInt
 * turns NaN into 0 and clamps values beyond the Int range.
 */
package com.lanretix.naviwalkplus.domainmodel.unit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 速度の値を持つ value class。
 *
 * @property kmPerHourValue 速度 (km/h)
 */
@JvmInline
@Keep
@Serializable
value class Speed(val kmPerHourValue: Double) : Parcelable {

    /** 速度をm/hとして取得 */
    fun toMeterPerHour(): Int = (kmPerHourValue * 1000).toInt()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(kmPerHourValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Speed> =
            object : Parcelable.Creator<Speed> {
                override fun createFromParcel(parcel: Parcel): Speed {
                    // Reads back the one double written by writeToParcel.
                    return Speed(parcel.readDouble())
                }

                override fun newArray(size: Int): Array<Speed?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
