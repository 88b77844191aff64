/*
 * Passes a Poi.Spot and a selected position through a Parcel. Both fields are written and read in
 * the same order, and the CREATOR companion calls the parcel constructor.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

@Keep
data class PoiImageInputArg(
    val poi: Poi.Spot,
    val selectPosition: Int = 0,
) : Parcelable {

    /**
     * The default of 0 for selectPosition applies only to Kotlin callers. The parcel path always
     * reads back the stored Int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Poi.Spot>(PoiImageInputArg::class.java.classLoader)!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(poi, flags)
        parcel.writeInt(selectPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PoiImageInputArg> {
        override fun createFromParcel(parcel: Parcel): PoiImageInputArg {
            return PoiImageInputArg(parcel)
        }

        override fun newArray(size: Int): Array<PoiImageInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
