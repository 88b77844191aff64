/*
 * Holds a latitude and longitude in degrees and derives an integer millisecond-of-arc value for
 * each when constructed. It can be serialized with kotlinx.serialization or passed through an
 * Android Parcel, where only lat and lon are written and the millisecond values are recomputed on
 * reading.
 */
package com.lanretix.naviwalkplus.domainmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Coordinate : 緯度と経度を保持するクラス
 */
@Keep
@Serializable
data class Coordinate(
    val lat: Double, // 緯度
    val lon: Double // 経度
) : Parcelable {
    val milliSecLat: Int // 緯度ミリ秒
    val milliSecLon: Int // 経度ミリ秒

    init {
        // Degrees times 3,600,000, truncated toward zero: 35.5 becomes 127800000, and -0.0000001
        // becomes 0.
        milliSecLat = (lat * MILLI_SEC_RATE).toInt()
        milliSecLon = (lon * MILLI_SEC_RATE).toInt()
    }

    fun isValid(): Boolean {
        // Only an exact negative infinity in either component marks the coordinate invalid.
        return lat != INVALID_COORDINATE && lon != INVALID_COORDINATE
    }

    // Parcelable サポート関数
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lon)
    }

    companion object {
        private const val MILLI_SEC_RATE = 3600000.0
        private const val INVALID_COORDINATE = Double.NEGATIVE_INFINITY

        @JvmField
        val CREATOR: Parcelable.Creator<Coordinate> = CoordinateParcelCreator()

        // Parcelableサポートオブジェクト
        class CoordinateParcelCreator : Parcelable.Creator<Coordinate> {
            override fun newArray(size: Int): Array<Coordinate?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): Coordinate {
                // Arguments are evaluated left to right, so the first double becomes lat, matching
                // the order in writeToParcel.
                return Coordinate(source.readDouble(), source.readDouble())
            }
        }
    }
}
