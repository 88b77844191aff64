/*
 * Holds a precipitation amount in millimetres as text, converted to an Int only when toNumber is
 * called, so text such as "0.5" throws NumberFormatException there. writeToParcel and CREATOR pass
 * that text as one string, in the same order.
 */
package com.lanretix.naviwalkplus.domainmodel.unit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 降水量の値をもつ value class。
 *
 * @property millimeterValue 降水量 (mm)
 */
@JvmInline
@Keep
@Serializable
value class PrecipitationAmount(private val millimeterValue: String) : Parcelable {

    /** 降水量の数値を返す */
    fun toNumber(): Int = millimeterValue.toInt()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(millimeterValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PrecipitationAmount> =
            object : Parcelable.Creator<PrecipitationAmount> {
                override fun createFromParcel(parcel: Parcel): PrecipitationAmount {
                    // The !! throws if a null string was written, as the wrapped text cannot be
                    // null.
                    return PrecipitationAmount(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PrecipitationAmount?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
