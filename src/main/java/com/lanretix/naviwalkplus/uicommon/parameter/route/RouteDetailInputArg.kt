/*
 * Bundles what a route detail screen is given: a route index, the search request, the selected
 * fares, two flags and an optional key. writeToParcel and the creator follow the same field order,
 * so adding or moving a field means changing both.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.route

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier

@Keep
data class RouteDetailInputArg(
    val routeIndex: Int,
    val routeSearchRequestable: RouteSearchRequestable,
    val selectedFareList: List<RouteFareIdentifier>,
    val enableMember200Function: Boolean,
    val valdeVanKey: String?,
    val containsShadeRoute: Boolean,
) : Parcelable {
    class RouteDetailInputArgCreator : Parcelable.Creator<RouteDetailInputArg> {
        override fun createFromParcel(parcel: Parcel): RouteDetailInputArg = RouteDetailInputArg(
            routeIndex = parcel.readInt(),
            routeSearchRequestable = parcel.readParcelable(
                RouteDetailInputArg::class.java.classLoader
            )!!,
            selectedFareList = parcel.readInt().let { size ->
                ArrayList<RouteFareIdentifier>(size).also { list ->
                    repeat(size) {
                        list.add(parcel.readParcelable(RouteDetailInputArg::class.java.classLoader)!!)
                    }
                }
            },
            enableMember200Function = parcel.readInt() != 0,
            valdeVanKey = parcel.readString(),
            containsShadeRoute = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<RouteDetailInputArg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteDetailInputArg> = RouteDetailInputArgCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(routeIndex)
        dest.writeParcelable(routeSearchRequestable, flags)
        dest.writeInt(selectedFareList.size)
        selectedFareList.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(if (enableMember200Function) 1 else 0)
        dest.writeString(valdeVanKey)
        dest.writeInt(if (containsShadeRoute) 1 else 0)
    }
}
