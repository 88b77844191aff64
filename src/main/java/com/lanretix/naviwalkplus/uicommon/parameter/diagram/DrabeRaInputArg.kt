/*
 * Passes the current DrabeRa filter to another screen, along with the @IdRes id of the receiver
 * that should get the result. writeToParcel writes the id first and then the filter, and
 * DrabeRaInputArgCreator reads them back in that order.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.annotation.Keep
import diagram.filter.DrabeRa

@Keep
data class DrabeRaInputArg(
    @IdRes val receiverFilterId: Int,
    val currentFilter: DrabeRa,
) : Parcelable {
    class DrabeRaInputArgCreator : Parcelable.Creator<DrabeRaInputArg> {
        override fun createFromParcel(parcel: Parcel) =
            DrabeRaInputArg(parcel.readInt(), parcel.readParcelable(DrabeRaInputArg::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<DrabeRaInputArg>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(receiverFilterId)
        parcel.writeParcelable(currentFilter, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DrabeRaInputArg> = DrabeRaInputArgCreator()
    }
}
