/*
 * Holds how the my-station list is opened and parcels that single enum value as its constant name.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.diagram4.MyStationListOpenType

@Keep
data class MyStationListInputArg(
    val openType: MyStationListOpenType,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyStationListInputArg> = MyStationListCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Storing the name keeps the parcel independent of constant order. The reader must use the
        // same enum type to resolve it.
        parcel.writeString(openType.name)
    }

    class MyStationListCreator : Parcelable.Creator<MyStationListInputArg> {
        override fun createFromParcel(parcel: Parcel): MyStationListInputArg {
            return MyStationListInputArg(
                MyStationListOpenType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<MyStationListInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
