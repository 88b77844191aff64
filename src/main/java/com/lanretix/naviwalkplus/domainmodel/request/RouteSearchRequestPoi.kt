/*
 * Holds one point of a route search request, built from a Poi by fromPoi and moved between Android
 * components as a Parcelable or to text through kotlinx.serialization. writeToParcel and
 * createFromParcel share one field order (id, lat, lon, name, node, spot, categoryCode), with an
 * int presence flag before each coordinate, so both must change together.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.serialization.Serializable

/**
 * ルート検索用POI用 Dto.
 *
 *  [Serializable]にすることで 文字列型に変更できる ([kotlinx.serialization])
 */
@Keep
@Serializable
data class RouteSearchRequestPoi(
    val id: String,
    val lat: Double? = null,
    val lon: Double? = null,
    val name: String,
    val node: String? = null,  // 入力された地点がノードだったときの情報など.
    val spot: String? = null,
    val categoryCode: String? = null
) : Parcelable, RoutePoiRequestable {
    
    companion object {
        /**
         * POIからRouteSearchRequestPoi変換する.
         */
        fun fromPoi(poi: Poi) : RouteSearchRequestPoi {
            // A node is kept only for a CategorizedPoi whose node text is neither empty nor the
            // literal "null"; every other case gives null, which makes isNode false.
            val nodeString = if (poi is Poi.CategorizedPoi && poi.node.isNotEmpty() && poi.node != "null") {
                poi.node
            } else null
            
            // spot becomes an empty string when the Poi has no code, so a request built here never
            // carries a null spot.
            return RouteSearchRequestPoi(
                id = poi.id,
                lat = poi.coord.lat,
                lon = poi.coord.lon,
                name = poi.name,
                node = nodeString,
                spot = poi.code?:"",
                categoryCode = poi.mainCategoryCode
            )
        }
        
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchRequestPoi> =
            object : Parcelable.Creator<RouteSearchRequestPoi> {
                override fun createFromParcel(parcel: Parcel): RouteSearchRequestPoi {
                    // Reads follow writeToParcel's order exactly: a flag of 0 means the coordinate
                    // was absent, otherwise the Double follows; id and name must be present or !!
                    // throws.
                    return RouteSearchRequestPoi(
                        parcel.readString()!!, // id,
                        if (parcel.readInt() == 0) null else parcel.readDouble(), //lat,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),    // lon,
                        parcel.readString()!!, //name,
                        parcel.readString(),    // node,
                        parcel.readString(),    // spot,
                        parcel.readString()     // categoryCode,
                    )
                }
                override fun newArray(size: Int): Array<RouteSearchRequestPoi?> {
                    return arrayOfNulls(size)
                }
            }
    }
    
    val isNode: Boolean get() = node != null
    
    /**
     * A Coordinate exists only when both lat and lon are set; one missing value gives null.
     */
    val coordinate: Coordinate?
        get() = if (lat != null && lon != null) Coordinate(lat, lon) else null
    
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id) // id,
        dest.also {
            // A null lat writes only the flag 0; a set lat writes 1 then the value, so lat 35.6
            // becomes 1 followed by 35.6.
            if (lat == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeDouble(lat)
            }
        }.also {
            if (lon == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeDouble(lon)
            }
        }
        dest.writeString(name) //name,
        dest.writeString(node) // node,
        dest.writeString(spot) // spot,
        dest.writeString(categoryCode) // categoryCode,
        
    }
    
}
