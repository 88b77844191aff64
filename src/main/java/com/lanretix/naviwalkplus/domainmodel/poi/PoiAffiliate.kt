/*
 * Pairs a POI provider with a link-back URL and parcels them by calling each one's own
 * writeToParcel, provider first. The creator reads them in the same order, the provider through
 * its CREATOR field and the URL through the creator that parcelableCreator looks up.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PoiAffiliate(val provider: PoiProvider, val linkBackUrl: LinkBackUrl): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Neither field is nullable, so no presence markers are written, and each nested write
        // must be matched by one nested read.
        provider.writeToParcel(dest, flags)
        linkBackUrl.writeToParcel(dest, flags)
    }

    class PoiAffiliateCreator: Parcelable.Creator<PoiAffiliate> {
        override fun createFromParcel(parcel: Parcel): PoiAffiliate {
            return PoiAffiliate(
                provider = PoiProvider.CREATOR.createFromParcel(parcel),
                linkBackUrl = parcelableCreator<LinkBackUrl>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PoiAffiliate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiAffiliate> = PoiAffiliateCreator()
    }
}
