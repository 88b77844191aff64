/*
 * Carries a search text, a list of POIs, an optional search location and a receiving navigation ID
 * between screens as one Parcelable. writeToParcel writes these fields in a fixed order, and the
 * creator reads them back in exactly that order, so the two must always change together.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.poi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.annotation.Keep

import app.style.TextValue

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation

@Keep
data class PoiMapResultListInputArg(
    val searchText: TextValue,
    val poiList: List<Poi>,
    val location: PoiSearchLocation?,
    @IdRes val receiverNavigationId: Int,
) : Parcelable {
    class PoiMapResultListInputArgCreator : Parcelable.Creator<PoiMapResultListInputArg> {
        override fun createFromParcel(parcel: Parcel): PoiMapResultListInputArg = PoiMapResultListInputArg(
            searchText = parcel.readParcelable(
                PoiMapResultListInputArg::class.java.classLoader
            )!!,
            poiList = parcel.readInt().let { size ->
                ArrayList<Poi>(size).also { list ->
                    repeat(size) {
                        // Each POI is asserted non-null, so a null entry in the parcel throws
                        // here. The nullable location below is read without this assertion.
                        list.add(parcel.readParcelable(PoiMapResultListInputArg::class.java.classLoader)!!)
                    }
                }
            },
            location = parcel.readParcelable(
                PoiMapResultListInputArg::class.java.classLoader
            ),
            receiverNavigationId = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<PoiMapResultListInputArg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiMapResultListInputArg> = PoiMapResultListInputArgCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(searchText, flags)
        dest.writeInt(poiList.size)
        poiList.forEach { dest.writeParcelable(it, flags) }
        dest.writeParcelable(location, flags)
        dest.writeInt(receiverNavigationId)
    }
}
