/*
 * Marks the role a point plays in a route: the departure, the destination, or a via point with its
 * index. The two singletons are parcelled by kotlinx Parcelize. Via implements Parcelable by hand
 * and writes only its viaIndex int.
 */
package com.lanretix.naviwalkplus.uicommon.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * ルートの経由地タイプ
 */
@Serializable
@Keep
sealed class RoutePoiType : Parcelable {
    /**
     * 出発地
     */
    @Parcelize
    object Departure : RoutePoiType()

    /**
     * 目的地
     */
    @Parcelize
    object Destination : RoutePoiType()

    /**
     * 経由地
     */
    class Via(val viaIndex: Int) : RoutePoiType() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Via> = object : Parcelable.Creator<Via> {
                override fun createFromParcel(parcel: Parcel): Via {
                    // Reads the one int that writeToParcel writes, so both sides must keep the
                    // same fields in the same order.
                    return Via(parcel.readInt())
                }

                override fun newArray(size: Int): Array<Via?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(viaIndex)
        }

        /**
         * Equality is by value, so Via(2) equals another Via(2) and their hash codes match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Via) return false

            return viaIndex == other.viaIndex
        }

        override fun hashCode(): Int {
            return viaIndex.hashCode()
        }

        override fun toString(): String {
            return "Via(viaIndex=$viaIndex)"
        }
    }
}
