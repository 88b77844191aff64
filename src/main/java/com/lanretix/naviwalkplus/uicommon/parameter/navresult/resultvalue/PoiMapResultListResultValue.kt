/*
 * Pairs a POI picked from the map result list with its index in that list. The pair is written to
 * a Parcel as the POI followed by a plain int, and rebuilt in the same order through CREATOR.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.domainmodel.poi.Poi

@Keep
data class PoiMapResultListResultValue(val poi: Poi, val index: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(poi, flags)
        dest.writeInt(index)
    }

    override fun describeContents(): Int = 0

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiMapResultListResultValue> =
            object : Parcelable.Creator<PoiMapResultListResultValue> {
                // A missing POI entry throws through !!. The index comes back exactly as written,
                // with no range check against any list.
                override fun createFromParcel(parcel: Parcel): PoiMapResultListResultValue =
                    PoiMapResultListResultValue(
                        poi = parcel.readParcelable<Poi>(PoiMapResultListResultValue::class.java.classLoader)!!,
                        index = parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<out PoiMapResultListResultValue?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
