/*
 * Wraps an address code string for serialization and for Android parceling as a single string.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.address

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
@JvmInline
value class AddressCode(val value: String): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    @Suppress("NullableProblems")
    object AddressCodeCreator: Parcelable.Creator<AddressCode> {
        /**
         * The non-null assertion holds for parcels made by writeToParcel, which always writes a
         * non-null string.
         */
        override fun createFromParcel(parcel: Parcel) = AddressCode(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<AddressCode>(size)
    }

    companion object {
        /**
         * Android finds the creator through a static CREATOR field.
         */
        @JvmField
        val CREATOR = AddressCodeCreator
    }
}
