/*
 * Pairs a train fare display type with an express fare selection and moves both through a Parcel.
 * fareType is written with writeParcelable and expressSelection is written inline.
 * createFromParcel reads them back in that order.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.route.selection.ExpressFareSelection

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType

@Keep
data class TrainFareSelection(
    val fareType: FareDisplayType.Train,
    val expressSelection: ExpressFareSelection
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fareType, flags)
        // Because this is written inline with no class header, the matching read must use
        // ExpressFareSelection.CREATOR at exactly this position.
        expressSelection.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TrainFareSelection> {
        override fun createFromParcel(parcel: Parcel): TrainFareSelection =
            TrainFareSelection(
                parcel.readParcelable<FareDisplayType.Train>(TrainFareSelection::class.java.classLoader)
                    as FareDisplayType.Train,
                ExpressFareSelection.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<TrainFareSelection?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrainFareSelection> = Creator()
    }
}
