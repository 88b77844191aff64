/*
 * Bundles a destination id, a train fare and the TrainFareSelection chosen for it as one
 * Parcelable argument. The selection is nested inline, so its own writeToParcel and CREATOR run
 * inside this object's methods and use their fields at the same point in the Parcel.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFare

@Keep
data class TrainRouteFareInputArg(
    @IdRes val receiverDirectionId: Int,
    val fare: RouteFare.Train,
    val selection: TrainFareSelection
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(receiverDirectionId)
        dest.writeParcelable(fare, flags)
        selection.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TrainRouteFareInputArg> {
        /**
         * Reading follows the write order: first the int id, then the fare with its class header,
         * then the selection's fare type and express selection.
         */
        override fun createFromParcel(parcel: Parcel): TrainRouteFareInputArg =
            TrainRouteFareInputArg(
                parcel.readInt(),
                parcel.readParcelable<RouteFare.Train>(TrainRouteFareInputArg::class.java.classLoader)
                    as RouteFare.Train,
                TrainFareSelection.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<TrainRouteFareInputArg?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainRouteFareInputArg> = Creator()
    }
}
