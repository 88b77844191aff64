package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * POIの画像情報
 *
 * @property path 画像ファイルパス
 * @property copyright コピーライト
 */
@Serializable
@Keep
data class PoiImage(
    val path: String,
    val copyright: String? = null
) : android.os.Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(copyright)
    }

    internal object PoiImageCreator : android.os.Parcelable.Creator<PoiImage> {

        /**
         * path is never null when written by writeToParcel, so !! throws NullPointerException only
         * for a parcel not produced that way.
         */
        override fun createFromParcel(parcel: Parcel): PoiImage {
            return PoiImage(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PoiImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<PoiImage> = PoiImageCreator
    }
}
