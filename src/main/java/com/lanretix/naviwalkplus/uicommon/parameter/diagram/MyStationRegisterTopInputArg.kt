/*
 * Holds the toolbar back-button kind and the registration type for the my-station register top
 * screen. It parcels both enums as name strings, in a fixed order. The back-button kind defaults
 * to BACK when it is not given.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.diagram4.MyStationRegisterType
import app.toolbar.BackButtonKind

@Keep
data class MyStationRegisterTopInputArg(
    val toolbarNavigationType: BackButtonKind = BackButtonKind.BACK,
    val type: MyStationRegisterType,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyStationRegisterTopInputArg> = MyStationRegisterTopCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written in order: back-button kind first, then type. The creator reads the two strings
        // positionally, so swapping either side mixes them up.
        parcel.writeString(toolbarNavigationType.name)
        parcel.writeString(type.name)
    }

    class MyStationRegisterTopCreator : Parcelable.Creator<MyStationRegisterTopInputArg> {
        override fun createFromParcel(parcel: Parcel): MyStationRegisterTopInputArg {
            return MyStationRegisterTopInputArg(
                BackButtonKind.valueOf(parcel.readString()!!),
                MyStationRegisterType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<MyStationRegisterTopInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
