/*
 * Wraps a single car route fare so it can be passed between screens as a Parcelable; the fare is
 * written and read as a nested Parcelable.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFare

@Keep
data class CarRouteFareInputArg(val fare: RouteFare.Car) : Parcelable {
    class CarRouteFareInputArgCreator : Parcelable.Creator<CarRouteFareInputArg> {
        override fun createFromParcel(parcel: Parcel): CarRouteFareInputArg = CarRouteFareInputArg(
            fare = parcel.readParcelable(
                CarRouteFareInputArg::class.java.classLoader
            )!!,
        )

        override fun newArray(size: Int): Array<CarRouteFareInputArg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarRouteFareInputArg> = CarRouteFareInputArgCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(fare, flags)
    }
}
