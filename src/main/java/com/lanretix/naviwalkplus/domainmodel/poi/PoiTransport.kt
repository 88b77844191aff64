package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Transport information associated with a POI.
 *
 * @property links The transport links.
 * @property nodeId The ID of the node.
 */
@Serializable
@androidx.annotation.Keep
data class PoiTransport(val links: List<PoiTransportLink>, val nodeId: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many links to read. The field order
        // here must match the reader exactly.
        dest.writeInt(links.size) // links.size
        for (it in links) {
            it.writeToParcel(dest, flags) // links[i]
        }

        dest.writeString(nodeId) // nodeId
    }

    companion object {
        /**
         * Needed by the [Parcelable] protocol.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<PoiTransport> {
            override fun createFromParcel(source: Parcel): PoiTransport {
                // An empty list writes 0 and reads back as an empty list.
                val links = List(source.readInt() /* links.size */) {
                    PoiTransportLink.CREATOR.createFromParcel(source) // links[i]
                }
                // nodeId is non-null, so a null read throws here instead of building a
                // PoiTransport without it.
                val nodeId = source.readString()!! // nodeId
                return PoiTransport(links, nodeId)
            }

            override fun newArray(size: Int): Array<PoiTransport?> {
                return arrayOfNulls(size)
            }
        }
    }
}
