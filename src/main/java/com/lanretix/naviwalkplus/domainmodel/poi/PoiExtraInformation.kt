/*
 * Carries a POI's image list, affiliate list and optional report URL, which is mapped to the JSON
 * name "pointOutUrl". Both lists are non-null, so each is parcelled as a count followed by its
 * elements with no presence flag, and the URL goes last as a nullable string.
 * PoiExtraInformationCreator consumes the same fields in the same order to rebuild the object.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.ArrayList

/**
 * POI付加情報
 *
 * @property imageList 画像情報
 * @property affiliateInfoList 外部提携情報
 * @property poiReportUrl 不正報告用URL
 */
@Serializable
@Keep
data class PoiExtraInformation(
    val imageList: List<PoiImage>,
    val affiliateInfoList: List<PoiAffiliate>,
    @SerialName("pointOutUrl")
    val poiReportUrl: String? = null
) : android.os.Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Three images write 3 and then three payloads; an empty list writes only 0.
        dest.writeInt(imageList.size)
        for (image in imageList) {
            image.writeToParcel(dest, flags)
        }
        dest.writeInt(affiliateInfoList.size)
        for (affiliate in affiliateInfoList) {
            affiliate.writeToParcel(dest, flags)
        }
        // writeString accepts null and readString returns it, so no separate flag is needed here.
        dest.writeString(poiReportUrl)
    }

    internal object PoiExtraInformationCreator :
        android.os.Parcelable.Creator<PoiExtraInformation> {

        override fun createFromParcel(parcel: Parcel): PoiExtraInformation {
            val imageCount = parcel.readInt()
            val images = ArrayList<PoiImage>(imageCount)
            repeat(imageCount) {
                images.add(PoiImage.CREATOR.createFromParcel(parcel))
            }
            val affiliateCount = parcel.readInt()
            val affiliates = ArrayList<PoiAffiliate>(affiliateCount)
            repeat(affiliateCount) {
                affiliates.add(PoiAffiliate.CREATOR.createFromParcel(parcel))
            }
            // The URL is read only after both lists are fully consumed, matching its last position
            // in writeToParcel.
            return PoiExtraInformation(
                images,
                affiliates,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PoiExtraInformation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<PoiExtraInformation> = PoiExtraInformationCreator
    }
}
