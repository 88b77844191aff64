/*
 * Pairs a Poi.Other with a HomeOfficeType and flattens both into a Parcel with a hand-written
 * creator.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.mypoi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.poi.Poi

@Keep
data class HomeOfficePoi(
    val poi: Poi.Other,
    val type: HomeOfficeType
) : android.os.Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Order matters here: the creator reads the Poi.Other fields first and the name string
        // second, and swapping them would misread both.
        poi.writeToParcel(parcel, flags)
        parcel.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeOfficePoi> = HomeOfficePoiCreator()
    }

    private class HomeOfficePoiCreator : Parcelable.Creator<HomeOfficePoi> {
        override  fun createFromParcel(`in`: Parcel): HomeOfficePoi {
            // Poi.Other.CREATOR is called directly because no class name was written. valueOf
            // throws on a name that HomeOfficeType does not define.
            return HomeOfficePoi(
                Poi.Other.CREATOR.createFromParcel(`in`),
                HomeOfficeType.valueOf(`in`.readString()!!)
            )
        }

        override  fun newArray(size: Int): Array<HomeOfficePoi?> {
            return arrayOfNulls(size)
        }
    }
}
