/*
 * Holds the floor, building and area IDs of a route section and carries them either through
 * kotlinx.serialization or an Android Parcel. The parcel holds three bare strings with no keys, so
 * writeToParcel and Creator must keep the same order. A nested enum with two constants parcels
 * itself by its constant name.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RouteSectionIndoorInfo(
    val floorId: String,
    val buildingId: String,
    val areaId: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(floorId)
        dest.writeString(buildingId)
        dest.writeString(areaId)
    }

    /**
     * Reads the strings back by position, so a reordered read would silently swap IDs.
     */
    class Creator : Parcelable.Creator<RouteSectionIndoorInfo> {
        override fun createFromParcel(parcel: Parcel): RouteSectionIndoorInfo =
            RouteSectionIndoorInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<RouteSectionIndoorInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSectionIndoorInfo> = Creator()
    }

    @Keep
    @Serializable
    enum class RouteSectionIndoorInfoType : Parcelable {
        @SerialName("departure")
        DEPARTURE,

        @SerialName("arrival")
        Arrival;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        class Creator : Parcelable.Creator<RouteSectionIndoorInfoType> {
            override fun createFromParcel(parcel: Parcel): RouteSectionIndoorInfoType =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<RouteSectionIndoorInfoType?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RouteSectionIndoorInfoType> = Creator()
        }
    }
}
