/*
 * Five route search priorities whose constant names all appear in SearchPriorityTypeAll. With no
 * @SerialName, JSON uses the constant names as written, such as AVOID_SLOPE rather than
 * avoid_slope.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class SearchPriorityTypeBicycle : Parcelable {

    /**
     * 距離優先
     */
    DISTANCE,

    /**
     * 坂道をさけるみち
     */
    AVOID_SLOPE,

    /**
     * のぼり坂を通るみち
     */
    SLOPE,

    /**
     * 大通りを通るみち
     */
    MAIN_STREET,

    /**
     * 裏道を通るみち
     */
    BACK_STREET;

    override fun describeContents(): Int = 0

    /**
     * Parcels by constant name; Creator rebuilds with valueOf, so only the five names above read
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    class Creator : Parcelable.Creator<SearchPriorityTypeBicycle> {
        override fun createFromParcel(parcel: Parcel): SearchPriorityTypeBicycle = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<SearchPriorityTypeBicycle?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPriorityTypeBicycle> = Creator()
    }
}
