/*
 * Describes where a POI search was started, so the value can be passed between screens as a
 * Parcelable. FromMap carries an optional center Poi, and FromNavi carries a route POI type, a
 * transfer flag and a navigation destination id. Each variant writes its own fields in a fixed
 * order, and its CREATOR reads them back in that same order. isTransferNaviSearch lets callers
 * test for a transfer search from navigation without checking which variant they hold.
 */
package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import kotlinx.serialization.Serializable

@Serializable
@Keep
sealed class PoiSearchTypeParameter : Parcelable {
    data class FromMap(private val centerPoi: Poi?) : PoiSearchTypeParameter() {
        class FromMapCreator : Parcelable.Creator<FromMap> {
            /**
             * Reads back the single nullable Parcelable that writeToParcel wrote, so a FromMap
             * with no center comes back as FromMap(null).
             */
            override fun createFromParcel(parcel: Parcel) = FromMap(parcel.readParcelable(FromMap::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<FromMap>(size)
        }

        /**
         * The no-argument constructor gives a map search with no center POI.
         */
        constructor() : this(null)

        val poi: Poi? get() = centerPoi

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(centerPoi, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FromMap> = FromMapCreator()
        }
    }

    val isTransferNaviSearch: Boolean
        get() {
            val fromNavi = this as? FromNavi
            // A FromMap always gives false here, and so does a FromNavi whose isTransferSearch is
            // false.
            return fromNavi != null && fromNavi.isTransferSearch
        }

    data class FromNavi(
        val poiType: RoutePoiType,
        val isTransferSearch: Boolean,
        @IdRes val receiverNavigationId: Int,
    ) : PoiSearchTypeParameter() {
        class FromNaviCreator : Parcelable.Creator<FromNavi> {
            override fun createFromParcel(parcel: Parcel): FromNavi {
                // The read order must match writeToParcel: poiType, then the flag as an int, then
                // the id. The !! throws if poiType was written as null.
                return FromNavi(
                    poiType = parcel.readParcelable(FromNavi::class.java.classLoader)!!,
                    isTransferSearch = parcel.readInt() != 0,
                    receiverNavigationId = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<FromNavi?> {
                return arrayOfNulls(size)
            }

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(poiType, flags)
            // The Boolean is stored as 1 or 0 and read back as true for any nonzero int.
            parcel.writeInt(if (isTransferSearch) 1 else 0)
            parcel.writeInt(receiverNavigationId)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<FromNavi> = FromNaviCreator()
        }
    }
}
