/*
 * Identifies one route among a search's results by pairing the request with an index and an
 * optional slide-search parameter. It works with kotlinx serialization and as an Android
 * Parcelable, whose hand-written write and read sides must keep the same field order.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.SlideRouteSearchParam
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RouteIdentifier(
    val routeSearchRequest: RouteSearchRequest,
    val routeIndex: Int,
    val slideRouteSearchParam: SlideRouteSearchParam? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the request, then the index, then a 0/1 presence flag. The slide parameter follows
     * only when it is non-null, and createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        routeSearchRequest.writeToParcel(dest, flags)
        dest.writeInt(routeIndex)
        when (slideRouteSearchParam) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                slideRouteSearchParam.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteIdentifier> = object : Parcelable.Creator<RouteIdentifier> {
            override fun createFromParcel(parcel: Parcel): RouteIdentifier {
                return RouteIdentifier(
                    routeSearchRequest = RouteSearchRequest.CREATOR.createFromParcel(parcel),
                    routeIndex = parcel.readInt(),
                    slideRouteSearchParam = when (parcel.readInt()) {
                        // A flag of 0 means no slide parameter was written, so nothing more is
                        // read; any other value reads one.
                        0 -> null
                        else -> SlideRouteSearchParam.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<RouteIdentifier?> = arrayOfNulls(size)
        }
    }
}
