package com.lanretix.naviwalkplus.domainmodel.route.searchcondition

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 経路探索の手段: one tab each on the route search top, in declaration order.
 */
@Keep
@Serializable
enum class RouteSearchMethod : Parcelable {
    TOTALNAVI,
    TRANSFER,
    CAR,
    WALK,
    BICYCLE,
    BUS;

    /** The tab index, the tabs being added in entries order. */
    val tabPosition: Int
        get() = ordinal

    /** Whether the method searches public transport, whose fares can be shown as ticket or IC. */
    fun isPublicTransport(): Boolean = this == TOTALNAVI || this == TRANSFER || this == BUS

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchMethod> = object : Parcelable.Creator<RouteSearchMethod> {
            override fun createFromParcel(parcel: Parcel): RouteSearchMethod = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<RouteSearchMethod?> = arrayOfNulls(size)
        }
    }
}
