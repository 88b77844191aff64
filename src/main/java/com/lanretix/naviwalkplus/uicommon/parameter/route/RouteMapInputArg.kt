/*
 * Parcels the arguments for a route map screen: the map request, the search request, and whether
 * navigation should start at once. writeToParcel and createFromParcel share one order, two nested
 * parcelables followed by a 1/0 int, and must change together.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.request.RouteMapRequest

@Keep
data class RouteMapInputArg(
    val mapRequest: RouteMapRequest,
    val searchRequestable: RouteSearchRequestable,
    val shouldStartNavigation: Boolean = false,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteMapInputArg> = RouteMapInputArgCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mapRequest, flags)
        dest.writeParcelable(searchRequestable, flags)
        dest.writeInt(if (shouldStartNavigation) 1 else 0)
    }

    class RouteMapInputArgCreator : Parcelable.Creator<RouteMapInputArg> {
        /**
         * Both nested values are read with !!, so a parcel holding null for either throws
         * NullPointerException. The false default of shouldStartNavigation applies only to Kotlin
         * callers; the parcel always carries the value explicitly.
         */
        override fun createFromParcel(parcel: Parcel): RouteMapInputArg {
            return RouteMapInputArg(
                mapRequest = parcel.readParcelable<RouteMapRequest>(RouteMapInputArg::class.java.classLoader)!!,
                searchRequestable = parcel.readParcelable<RouteSearchRequestable>(RouteMapInputArg::class.java.classLoader)!!,
                shouldStartNavigation = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<RouteMapInputArg?> = arrayOfNulls(size)
    }
}
