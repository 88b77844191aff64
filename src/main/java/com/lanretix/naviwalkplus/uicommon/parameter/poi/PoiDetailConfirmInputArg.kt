/*
 * Bundles a route point type, a receiver id stored as an Int and a Poi into a Parcel for a screen
 * that confirms POI details. writeToParcel and the parcel constructor handle the three fields in
 * one fixed order.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType

@Keep
data class PoiDetailConfirmInputArg(
    val routePoiType: RoutePoiType,
    val receiverNavigationId: Int,
    val poi: Poi,
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order: a parcelable, then an int, then a parcelable.
     * Reordering either side shifts every later read. A null parcelable fails at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<RoutePoiType>(PoiDetailConfirmInputArg::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readParcelable<Poi>(PoiDetailConfirmInputArg::class.java.classLoader)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(routePoiType, flags)
        parcel.writeInt(receiverNavigationId)
        parcel.writeParcelable(poi, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PoiDetailConfirmInputArg> {
        override fun createFromParcel(parcel: Parcel): PoiDetailConfirmInputArg {
            return PoiDetailConfirmInputArg(parcel)
        }

        override fun newArray(size: Int): Array<PoiDetailConfirmInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
