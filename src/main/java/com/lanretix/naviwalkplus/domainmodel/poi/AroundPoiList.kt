/*
 * Holds a POI search result, made of a search location and a list of Poi. It can be serialized
 * with kotlinx, where each Poi goes through PoiPolymorphicSerializer, and it can be passed through
 * an Android Parcel. writeToParcel writes the location, then the list size, then each Poi. The
 * Parcel constructor reads these back in the same order, using initPoiList for the count and the
 * entries.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import app.serialization.PoiPolymorphicSerializer

/**
 * POI検索結果
 */
@Serializable
@Keep
data class AroundPoiList(
    val location: PoiSearchLocation,
    val poiList: List<@Serializable(with = PoiPolymorphicSerializer::class) Poi>,
) : Parcelable {

    /**
     * The non-null assertion makes a null location read from the parcel throw a
     * NullPointerException instead of building the object.
     */
    constructor(source: Parcel) : this(
        source.readParcelable(AroundPoiList::class.java.classLoader)!!,
        initPoiList(source),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(location, flags)
        // The size prefix tells initPoiList how many entries follow; for example, three POIs are
        // written as 3 followed by three parcelables.
        dest.writeInt(poiList.size)
        for (v in poiList) {
            dest.writeParcelable(v, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AroundPoiList> = object : Parcelable.Creator<AroundPoiList> {
            override fun createFromParcel(source: Parcel): AroundPoiList {
                return AroundPoiList(source)
            }

            override fun newArray(size: Int): Array<AroundPoiList?> {
                return arrayOfNulls(size)
            }
        }

        private fun initPoiList(source: Parcel): List<Poi> {
            val num = source.readInt()
            // The list is preallocated with capacity num, and a count of 0 yields an empty list.
            val poiList = ArrayList<Poi?>(num)
            for (i in 0 until num) {
                poiList.add(source.readParcelable(AroundPoiList::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return poiList as List<Poi>
        }
    }
}
