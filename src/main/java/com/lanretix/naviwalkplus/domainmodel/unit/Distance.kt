/*
 * Wraps a distance in whole meters as an inline value class that is JSON-serializable and
 * parcelable as a single Int. distanceBetween builds one from two coordinates through Android's
 * Location, and roundToNearestTen returns a new Distance rounded to a multiple of ten.
 */
package com.lanretix.naviwalkplus.domainmodel.unit

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * ２点間の距離情報
 *
 * 数量単位をmeterに正規化して保持しています。
 *
 * @property meterValue メートル単位の距離を表します
 */
@Serializable
@Keep
@JvmInline
value class Distance(val meterValue: Int): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(meterValue)
    }

    /**
     * 1の位を四捨五入し、10m単位に丸めた距離を返します。
     * @return Distance 丸めた距離
     */
    fun roundToNearestTen(): Distance {
        // Adding 5 before integer division by 10 rounds halves up. For example, 124 becomes 129 /
        // 10 = 12, giving 120, and 125 becomes 130 / 10 = 13, giving 130.
        return Distance(((meterValue + BUFFER_FOR_ROUNDING_METER) / UNIT_OF_ROUNDING_METER) * UNIT_OF_ROUNDING_METER)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Distance> = object : Parcelable.Creator<Distance> {
            override fun createFromParcel(parcel: Parcel): Distance {
                return Distance(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Distance?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 始点と終点の離間距離を算出します
         *
         * @param firstCoordinate : 算出したい２点のうちの始点座標
         * @param secondCoordinate : 算出したい２点のうちの終点座標
         */
        @JvmName("distanceBetween")
        fun distanceBetween(firstCoordinate: Coordinate, secondCoordinate: Coordinate): Distance {

            // Location.distanceBetween writes the distance in meters to index 0. With two
            // elements, index 1 receives the initial bearing, which is not used here.
            val distance = FloatArray(2)

            Location.distanceBetween(
                firstCoordinate.lat,
                firstCoordinate.lon,
                secondCoordinate.lat,
                secondCoordinate.lon,
                distance
            )
            // toInt drops the fraction, so 12.9 m becomes 12.
            return Distance(distance[0].toInt())
        }

        /**
         * Rounding step in meters; BUFFER_FOR_ROUNDING_METER is half of it, which makes the
         * division round to nearest.
         */
        private const val UNIT_OF_ROUNDING_METER = 10
        private const val BUFFER_FOR_ROUNDING_METER = 5
    }
}
