/*
 * Carries the calling screen type and an optional destination ID to the My POI edit screen as a
 * Parcelable. The nullable ID is encoded as a presence flag followed by the value.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.mypoi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.annotation.Keep

@Keep
data class MyPoiEditInputArg(
    val screenType: MyPoiEditScreenType,
    @IdRes val receiverDestinationId: Int? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MyPoiEditInputArg> {
        /**
         * Reads screenType first, then the flag. Only a nonzero flag triggers a second readInt, so
         * a null ID uses one int and an ID of 5 uses two ints (1, 5).
         */
        override fun createFromParcel(parcel: Parcel): MyPoiEditInputArg = MyPoiEditInputArg(
            parcel.readParcelable(MyPoiEditInputArg::class.java.classLoader)!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<MyPoiEditInputArg?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(screenType, flags)
        // presence flag followed by the value
        if (receiverDestinationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(receiverDestinationId)
        }
    }
}
