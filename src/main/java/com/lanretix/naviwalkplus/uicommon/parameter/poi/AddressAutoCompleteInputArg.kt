/*
 * Carries a title and a NavigationId receiver between screens by writing them into an Android
 * Parcel and rebuilding them from it. The parcel constructor reads the fields in the same order
 * that writeToParcel writes them, and the CREATOR companion calls that constructor.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.navigation.model2.NavigationId

@Keep
data class AddressAutoCompleteInputArg(
    val title: String,
    val receiver: NavigationId,
) : Parcelable {
    /**
     * Both reads use !!, so a parcel holding null for either field fails with a
     * NullPointerException instead of producing a partial argument.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        receiver = parcel.readParcelable<NavigationId>(AddressAutoCompleteInputArg::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(receiver, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressAutoCompleteInputArg> {
        override fun createFromParcel(parcel: Parcel): AddressAutoCompleteInputArg {
            return AddressAutoCompleteInputArg(parcel)
        }

        override fun newArray(size: Int): Array<AddressAutoCompleteInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
