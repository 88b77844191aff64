/*
 * Packs a ReceiverTarget and an optional Poi.Other address into a Parcel so a screen can be opened
 * with them. Writing and reading follow the same field order, and the CREATOR companion rebuilds
 * instances through the parcel constructor.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import app.navigation.destination.ReceiverTarget

@Keep
data class AddressListInputArg(
    val type: ReceiverTarget,
    val selectedAddress: Poi.Other? = null,
) : Parcelable {
    /**
     * Only type is forced non-null with !!. A null selectedAddress is written as null and read
     * back as null, which matches its default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AddressListInputArg::class.java.classLoader)!!,
        parcel.readParcelable(AddressListInputArg::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(type, flags)
        parcel.writeParcelable(selectedAddress, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressListInputArg> {
        override fun createFromParcel(parcel: Parcel): AddressListInputArg {
            return AddressListInputArg(parcel)
        }

        override fun newArray(size: Int): Array<AddressListInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
