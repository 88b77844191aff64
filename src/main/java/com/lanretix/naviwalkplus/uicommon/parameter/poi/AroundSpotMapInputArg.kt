/*
 * Wraps the Poi at the centre of a map of nearby spots so it can travel inside a Parcel. Its one
 * field is written by writeToParcel and read back by the parcel constructor, which the CREATOR
 * companion calls.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

@Keep
data class AroundSpotMapInputArg(
    val centerPoi: Poi,
) : Parcelable {
    /**
     * centerPoi cannot be null, so reading a null value fails at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Poi>(AroundSpotMapInputArg::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(centerPoi, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AroundSpotMapInputArg> {
        override fun createFromParcel(parcel: Parcel): AroundSpotMapInputArg {
            return AroundSpotMapInputArg(parcel)
        }

        override fun newArray(size: Int): Array<AroundSpotMapInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
