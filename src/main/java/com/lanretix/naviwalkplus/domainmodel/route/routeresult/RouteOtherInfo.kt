/*
 * Holds the report URL and optional share link attached to a route result. It can be encoded with
 * kotlinx.serialization and passed through Android parcels, where writeToParcel and
 * createFromParcel must handle the two strings in the same order.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Data model class containing extra information of a route result
 *
 * @param routeReportUrl Route report URL
 * @param routeShareLink Route share link
 *
 */
@Keep
@Serializable
data class RouteOtherInfo constructor(
    val routeReportUrl: String,
    val routeShareLink: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flag: Int) {
        // The report URL is written first and the share link second, matching the order in which
        // createFromParcel reads them back.
        dest.writeString(routeReportUrl)
        // writeString accepts null, so a missing share link is stored as null and read back as
        // null.
        dest.writeString(routeShareLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteOtherInfo> = object :
            Parcelable.Creator<RouteOtherInfo> {
            override fun newArray(size: Int): Array<RouteOtherInfo?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): RouteOtherInfo {
                // The non-null assertion on the first read throws if the report URL slot is null,
                // since the constructor requires it.
                return RouteOtherInfo(
                    source.readString()!!,
                    source.readString()
                )
            }
        }
    }
}
