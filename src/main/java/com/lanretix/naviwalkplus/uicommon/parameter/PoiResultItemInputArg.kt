/*
 * Bundles a POI, an optional current location and a result parameter for the POI screen. It can
 * travel through kotlinx serialization, where poi goes through a polymorphic serializer, or
 * through a Parcel. writeToParcel writes the three values as nested parcelables in a fixed order.
 * The creator reads them back in that same order, using this class's class loader.
 */
package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import kotlinx.serialization.Serializable
import app.serialization.PoiPolymorphicSerializer

/**
 * POI表示画面に向けての入力引数です。
  */
@Keep
@Serializable
data class PoiResultItemInputArg(
    @Serializable(with = PoiPolymorphicSerializer::class)
    val poi: Poi,
    val currentLocation: PoiSearchLocation? = null,
    val resultParameter: PoiResultParameter
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(poi, flags)
        writeParcelable(currentLocation, flags)
        writeParcelable(resultParameter, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiResultItemInputArg> = object : Parcelable.Creator<PoiResultItemInputArg> {
            override fun createFromParcel(parcel: Parcel): PoiResultItemInputArg {
                return with(parcel) {
                    // poi and resultParameter are non-null, so the !! throws if either reads back
                    // as null. currentLocation may legitimately read back as null.
                    PoiResultItemInputArg(
                        readParcelable(PoiResultItemInputArg::class.java.classLoader)!!,
                        readParcelable(PoiResultItemInputArg::class.java.classLoader),
                        readParcelable(PoiResultItemInputArg::class.java.classLoader)!!
                    )
                }
            }

            override fun newArray(size: Int): Array<PoiResultItemInputArg?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * マイPOIを抽出します。
     */
    fun extractMyPoi(): MyPoi? = (resultParameter as? PoiResultParameter.SinglePoi.MyPoi)?.myPoi
}
