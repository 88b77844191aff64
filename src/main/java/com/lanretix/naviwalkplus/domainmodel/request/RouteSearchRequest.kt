/*
 * Pairs a base route request with a route type and passes both through a Parcel by delegating to
 * each part's own writeToParcel and CREATOR.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RouteSearchRequest(
    val baseRequest: RouteSearchBaseRequest,
    val routeType: RouteType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The base request goes first and the route type second, with no class name written for
     * either.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        baseRequest.writeToParcel(dest, flags)
        routeType.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchRequest> = RouteSearchRequestCreator()
    }

    class RouteSearchRequestCreator : Parcelable.Creator<RouteSearchRequest> {
        override fun createFromParcel(parcel: Parcel): RouteSearchRequest {
            // Kotlin evaluates arguments left to right, so the base request is read from the
            // parcel before the route type, matching the write order.
            return RouteSearchRequest(
                RouteSearchBaseRequest.CREATOR.createFromParcel(parcel),
                RouteType.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RouteSearchRequest?> {
            return arrayOfNulls<RouteSearchRequest>(size)
        }
    }
}
