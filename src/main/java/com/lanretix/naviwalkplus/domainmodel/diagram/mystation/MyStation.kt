/*
 * A saved-station entry made of a station name, a rail name, a node id, a mobility type and
 * optional line labels, operation entries, a rail colour and station-numbering URLs.
 * kotlinx.serialization handles JSON, with custom serializers for the line labels and the colour.
 * The minoToList property is stored under the key "operateInformation". Parcel transfer is written
 * by hand: writeToParcel and MyStationCreator must read and write the fields in the same order.
 * The equals, hashCode and toString methods compare, hash and print all nine properties field by
 * field.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram.mystation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.ColorSerializer
import app.serialization.RouteLineLabelTypeSerializer

/**
 * お気に入りのアプリ内部
 */
@Serializable
data class MyStation(
    val nodeName: String,
    val railName: String,
    val nodeId: String,
    val type: MobilityType,
    val railId: String? = null,
    val lineLabelList: List<@Serializable(with = RouteLineLabelTypeSerializer::class) RouteLineLabelType?>? = null,
    @SerialName("operateInformation")
    val minoToList: List<MinoTo>? = null,
    @Serializable(with = ColorSerializer::class)
    @ColorInt
    val railColor: Int? = null,
    val stationNumberingUrl: List<StationNumberingUrl?>? = null,
): Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The write order here is the exact read order in createFromParcel. Adding, removing or
     * reordering a step breaks reading in both places. The writeString calls accept null, so
     * railId needs no separate flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nodeName)
        dest.writeString(railName)
        dest.writeString(nodeId)
        type.writeToParcel(dest, flags)
        dest.writeString(railId)
        // Nullable values are written as a presence flag, lists then as their size and elements
        if (lineLabelList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lineLabelList.size)
            // For example, [A, null] writes 1, then size 2, then 1 and A's data, then 0.
            for (label in lineLabelList) {
                if (label == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    label.writeToParcel(dest, flags)
                }
            }
        }
        if (minoToList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minoToList.size)
            // Elements are non-null, so no per-element flag is written, and the reader reads none.
            for (information in minoToList) {
                information.writeToParcel(dest, flags)
            }
        }
        // A parcel int cannot carry null, so a flag of 0 or 1 comes before the value.
        if (railColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(railColor)
        }
        if (stationNumberingUrl == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stationNumberingUrl.size)
            for (url in stationNumberingUrl) {
                if (url == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    url.writeToParcel(dest, flags)
                }
            }
        }
    }

    /**
     * The non-null strings are read with !!, so a parcel holding null in those slots throws.
     */
    internal class MyStationCreator : Parcelable.Creator<MyStation> {
        override fun createFromParcel(parcel: Parcel) = MyStation(
            nodeName = parcel.readString()!!,
            railName = parcel.readString()!!,
            nodeId = parcel.readString()!!,
            type = MobilityType.CREATOR.createFromParcel(parcel),
            railId = parcel.readString(),
            lineLabelList = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                // Each element's flag is read before any element data.
                if (parcel.readInt() == 0) null else RouteLineLabelType.CREATOR.createFromParcel(parcel)
            },
            minoToList = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                // No per-element flag is read here, matching the writer.
                MinoTo.CREATOR.createFromParcel(parcel)
            },
            railColor = if (parcel.readInt() == 0) null else parcel.readInt(),
            stationNumberingUrl = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                if (parcel.readInt() == 0) null else StationNumberingUrl.CREATOR.createFromParcel(parcel)
            },
        )

        override fun newArray(size: Int) = arrayOfNulls<MyStation>(size)
    }

    /**
     * The lists are compared by contents and order, so two equal lists held in different instances
     * still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MyStation) return false
        if (nodeName != other.nodeName) return false
        if (railName != other.railName) return false
        if (nodeId != other.nodeId) return false
        if (type != other.type) return false
        if (railId != other.railId) return false
        if (lineLabelList != other.lineLabelList) return false
        if (minoToList != other.minoToList) return false
        if (railColor != other.railColor) return false
        if (stationNumberingUrl != other.stationNumberingUrl) return false
        return true
    }

    /**
     * Each null property adds 0 and railColor adds its raw int. For example, with all optional
     * properties null, the hash is the mix of the first four hashes times 31 to the fifth power.
     * Objects that are equal always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = nodeName.hashCode()
        result = 31 * result + railName.hashCode()
        result = 31 * result + nodeId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (railId?.hashCode() ?: 0)
        result = 31 * result + (lineLabelList?.hashCode() ?: 0)
        result = 31 * result + (minoToList?.hashCode() ?: 0)
        result = 31 * result + (railColor ?: 0)
        result = 31 * result + (stationNumberingUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MyStation(" +
                "nodeName=$nodeName, " +
                "railName=$railName, " +
                "nodeId=$nodeId, " +
                "type=$type, " +
                "railId=$railId, " +
                "lineLabelList=$lineLabelList, " +
                "minoToList=$minoToList, " +
                "railColor=$railColor, " +
                "stationNumberingUrl=$stationNumberingUrl)"
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MyStation> = MyStationCreator()
    }
}
