/*
 * Pairs a label string with a value string, and supports both kotlinx.serialization and Android
 * parceling written by hand.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PoiLabeledValue(
    val label: String,
    val value: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PoiLabeledValue> {
            override fun createFromParcel(src: Parcel): PoiLabeledValue {
                // Reads in the order writeToParcel writes, label then value; a null string here
                // throws.
                return PoiLabeledValue(src.readString()!!, src.readString()!!)
            }
            override fun newArray(size: Int): Array<PoiLabeledValue?> = arrayOfNulls(size)
        }
    }
}
