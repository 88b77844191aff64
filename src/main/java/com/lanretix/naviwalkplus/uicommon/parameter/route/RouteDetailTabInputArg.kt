/*
 * Carries the arguments for a route detail tab screen across a Parcel, writing and reading each
 * field by hand in one fixed order. writeToParcel and
 * RouteDetailTabInputArgCreator.createFromParcel must stay in lockstep. Two ints come first, then
 * the nested search request, the fare list with a count before it, two 1/0 booleans, the flagged
 * optional identifier and a final boolean. Adding or reordering a property means changing both
 * sides the same way, or later fields are read from the wrong positions.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import app.route.selection.ValdeVanIdentifier
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier

@Keep
data class RouteDetailTabInputArg(
    val showRouteIndex: Int,
    val routeCount: Int,
    val routeSearchRequestable: RouteSearchRequestable,
    val selectedFareList: List<RouteFareIdentifier>,
    val withBottomNavigation: Boolean,
    val forceEnableMember200Function: Boolean,
    val valdeVanIdentifier: ValdeVanIdentifier?,
    val containsShadeRoute: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteDetailTabInputArg> = RouteDetailTabInputArgCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(showRouteIndex)
        dest.writeInt(routeCount)
        dest.writeParcelable(routeSearchRequestable, flags)
        // The count goes first so the reader knows how many fare parcelables follow; an empty list
        // writes only a 0.
        dest.writeInt(selectedFareList.size)
        selectedFareList.forEach { item ->
            dest.writeParcelable(item, flags)
        }
        // Booleans travel as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (withBottomNavigation) 1 else 0)
        dest.writeInt(if (forceEnableMember200Function) 1 else 0)
        // The bookmark is written as a presence flag followed by its own fields, with no class
        // name. The reader therefore calls ValdeVanIdentifier.CREATOR directly instead of
        // readParcelable.
        valdeVanIdentifier?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeInt(if (containsShadeRoute) 1 else 0)
    }

    class RouteDetailTabInputArgCreator : Parcelable.Creator<RouteDetailTabInputArg> {
        /**
         * Fields are read in exactly the order writeToParcel wrote them. The !! on the search
         * request and on each fare means a null read for any of them throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) =
            RouteDetailTabInputArg(
                showRouteIndex = parcel.readInt(),
                routeCount = parcel.readInt(),
                routeSearchRequestable = parcel.readParcelable<RouteSearchRequestable>(RouteDetailTabInputArg::class.java.classLoader)!!,
                selectedFareList = run {
                    // Size-prefixed list, as written by writeToParcel
                    val size = parcel.readInt()
                    // Capacity comes from the written count. With size 2 the loop runs for i = 0
                    // and 1 and stops at 2; a negative count makes the ArrayList constructor throw
                    // before the loop.
                    val list = ArrayList<RouteFareIdentifier>(size)
                    var i = 0
                    while (i != size) {
                        list.add(parcel.readParcelable<RouteFareIdentifier>(RouteDetailTabInputArg::class.java.classLoader)!!)
                        i++
                    }
                    list
                },
                withBottomNavigation = parcel.readInt() != 0,
                forceEnableMember200Function = parcel.readInt() != 0,
                valdeVanIdentifier = parcel.readInt().let {
                    when (it) {
                        // A 0 flag means no identifier was written, so nothing further is consumed
                        // before containsShadeRoute.
                        0 -> null
                        else -> ValdeVanIdentifier.CREATOR.createFromParcel(parcel)
                    }
                },
                containsShadeRoute = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<RouteDetailTabInputArg?> = arrayOfNulls(size)
    }
}
