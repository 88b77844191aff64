/*
 * Three route search priorities, DISTANCE, FREE and HIGHWAY, whose names also appear in
 * SearchPriorityTypeAll; with no @SerialName, JSON and parcel both use the constant names.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class SearchPriorityTypeCar : Parcelable {

    /**
     * 距離優先
     */
    DISTANCE,

    FREE,

    HIGHWAY;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    class Creator : Parcelable.Creator<SearchPriorityTypeCar> {
        // A name from SearchPriorityTypeAll that is not declared here, such as RECOMMEND, makes
        // valueOf throw IllegalArgumentException.
        override fun createFromParcel(parcel: Parcel): SearchPriorityTypeCar = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<SearchPriorityTypeCar?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchPriorityTypeCar> = Creator()
    }
}
