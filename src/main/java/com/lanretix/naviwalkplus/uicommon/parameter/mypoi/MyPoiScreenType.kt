/*
 * Describes how the My POI screen was opened: from a search screen with its
 * PoiSearchTypeParameter, as Empty, or as Default. Search parcels its one parameter. The two
 * singleton objects carry no data but still write one int and read one int back, so each write and
 * read of the parcel stays the same size. A Kotlin object cannot declare a companion object, so
 * the singletons expose CREATOR through @JvmField instead.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.mypoi

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter

import kotlinx.serialization.Serializable

/**
 * マイPOI画面の展開元画面タイプ
 */
@Keep
@Serializable
sealed class MyPoiScreenType : Parcelable {

    /**
     * 検索画面から呼び出し
     *
     * @param poiSearchTypeParameter 呼び出し元POI検索画面の種類
     */
    data class Search (
        val poiSearchTypeParameter: PoiSearchTypeParameter
    ) : MyPoiScreenType() {

        companion object CREATOR : Parcelable.Creator<Search> {
            override fun createFromParcel(parcel: Parcel): Search = Search(
                parcel.readParcelable(Search::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<Search?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(poiSearchTypeParameter, flags)
        }
    }

    object Empty : MyPoiScreenType() {

        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = object : Parcelable.Creator<Empty> {
            // The int is read only to move past what writeToParcel wrote. The same Empty instance
            // is returned whatever the value.
            override fun createFromParcel(parcel: Parcel): Empty {
                @Suppress("UNUSED_VARIABLE")
                val dummyValue = parcel.readInt()
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * その他の画面から呼び出し
     */
    object Default : MyPoiScreenType() {

        @JvmField
        val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                @Suppress("UNUSED_VARIABLE")
                val dummyValue = parcel.readInt()
                return Default
            }

            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * Writes the same single int as Empty. createFromParcel returns the Default singleton, so
         * identity checks such as == Default still hold after unparceling.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
