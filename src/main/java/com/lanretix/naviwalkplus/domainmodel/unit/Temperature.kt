/*
 * Holds a temperature in degrees Celsius as text, and toSimpleNumber parses it as a Float and
 * truncates toward zero, so "12.7" gives 12 and "-3.9" gives -3, while non-numeric text throws
 * NumberFormatException. The text travels through a parcel as one string written by writeToParcel
 * and read back by CREATOR.
 */
package com.lanretix.naviwalkplus.domainmodel.unit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 気温の値をもつ value class。
 *
 * @property degreeValue 気温 (℃)
 */
@JvmInline
@Keep
@Serializable
value class Temperature(private val degreeValue: String) : Parcelable {

    /** 気温の数値を返す */
    fun toSimpleNumber(): Int = degreeValue.toFloat().toInt()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(degreeValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Temperature> =
            object : Parcelable.Creator<Temperature> {
                override fun createFromParcel(parcel: Parcel): Temperature {
                    // The !! throws on a null string entry.
                    return Temperature(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Temperature?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
