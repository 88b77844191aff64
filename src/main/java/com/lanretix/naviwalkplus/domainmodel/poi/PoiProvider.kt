/*
 * Identifies a POI provider by name and id, and supports both kotlinx.serialization and Android
 * parceling written by hand; its type is computed from the id rather than passed in.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PoiProvider(val name: String, val id: String) : Parcelable {

    // Derived from the id; serialized only when it differs from that default.
    val providerType = PoiType.fromId(id)

    override fun describeContents(): Int = 0
    /**
     * Only name and id are written; providerType is rebuilt from the id when createFromParcel
     * calls the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PoiProvider> {
            override fun createFromParcel(src: Parcel): PoiProvider {
                // Reads in the order writeToParcel writes, name then id; a null string throws.
                return PoiProvider(src.readString()!!, src.readString()!!)
            }
            override fun newArray(size: Int): Array<PoiProvider?> = arrayOfNulls(size)
        }
    }
}
