/*
 * A stateless singleton used as a RoutePoiRequestable with the interface's default conversion,
 * carried through a Parcel as one int marker.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi

@Keep
object CurrentLocationRequestPoi : RoutePoiRequestable, Parcelable {

    @JvmField
    val CREATOR: Parcelable.Creator<CurrentLocationRequestPoi> = object : Parcelable.Creator<CurrentLocationRequestPoi> {
        override fun createFromParcel(parcel: Parcel): CurrentLocationRequestPoi {
            // Consumes the marker int so the parcel position matches what writeToParcel wrote; the
            // value is ignored, and the same singleton is returned so identity comparisons keep
            // working.
            parcel.readInt()
            return CurrentLocationRequestPoi
        }

        override fun newArray(size: Int): Array<CurrentLocationRequestPoi?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // The object has no state; a single marker value is written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toRouteSearchRequestPoiIfNeeded(poi: RoutePoi.SinglePoi): RouteSearchRequestPoi {
        return super.toRouteSearchRequestPoiIfNeeded(poi)
    }
}
