/*
 * Describes one transport link attached to a point of interest: its name, mobility type and
 * optional directions, diagram parameters, line labels, colour and station numbering URLs. It
 * supports two formats: kotlinx serialization, with custom serializers for the colour and each
 * line label, and a hand-written Parcelable format. writeToParcel writes the fields in a fixed
 * order, and PoiTransportLinkCreator must read them back in exactly that order. Nested values
 * write and read themselves through their own writeToParcel and creators.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import app.serialization.ColorSerializer
import app.serialization.RouteLineLabelTypeSerializer
import com.lanretix.naviwalkplus.domainmodel.diagram.StationNumberingUrl
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PoiTransportLink(
    val name: String,
    val airLinkName: String? = null,
    val linkDirectionList: List<PoiTransportDirection>? = null,
    val diagramParam: PoiTransportDiagramParam? = null,
    val lineLabelList: List<@Serializable(with = RouteLineLabelTypeSerializer::class) RouteLineLabelType?>? = null,
    val type: MobilityType,
    @ColorInt
    @Serializable(with = ColorSerializer::class)
    val color: Int? = null,
    val stationNumberingUrl: List<StationNumberingUrl?>? = null,
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PoiTransportLink> = PoiTransportLinkCreator()
    }

    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Nullable values and list elements are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of writes below is the wire format; adding, removing or reordering a field
        // means changing createFromParcel in the same way. For example, a label list of two
        // entries whose second is null writes 1, 2, 1, the first label, then 0.
        with (dest) {
            writeString(name)
            // No presence flag is needed here because writeString already encodes null, and
            // readString returns it as null.
            writeString(airLinkName)
            if (linkDirectionList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size comes before the elements so the reader knows how many to read and can
                // presize its list.
                writeInt(linkDirectionList.size)
                for (direction in linkDirectionList) {
                    // Elements of this list are non-null, so unlike the label and URL lists they
                    // carry no per-element flag.
                    direction.writeToParcel(dest, flags)
                }
            }
            if (diagramParam == null) {
                writeInt(0)
            } else {
                writeInt(1)
                diagramParam.writeToParcel(dest, flags)
            }
            if (lineLabelList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(lineLabelList.size)
                for (lineLabel in lineLabelList) {
                    if (lineLabel == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        lineLabel.writeToParcel(dest, flags)
                    }
                }
            }
            // type is non-null, so it is written directly without a presence flag.
            type.writeToParcel(dest, flags)
            if (color == null) {
                writeInt(0)
            } else {
                // The flag keeps a missing colour distinct from the valid colour value 0, which
                // would otherwise be read back as non-null.
                writeInt(1)
                writeInt(color)
            }
            if (stationNumberingUrl == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(stationNumberingUrl.size)
                for (url in stationNumberingUrl) {
                    if (url == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        url.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

    class PoiTransportLinkCreator : Parcelable.Creator<PoiTransportLink> {
        override fun createFromParcel(parcel: Parcel): PoiTransportLink {
            // name is always written as a non-null string, so a null here means the parcel does
            // not match this format.
            val name = parcel.readString()!!
            val airLinkName = parcel.readString()
            val linkDirectionList: List<PoiTransportDirection>? = if (parcel.readInt() == 0) null else {
                val linkDirectionCount = parcel.readInt()
                val list = ArrayList<PoiTransportDirection>(linkDirectionCount)
                // Reads exactly the counted number of elements, which moves the parcel to the
                // start of the next field's flag.
                repeat(linkDirectionCount) { list.add(parcelableCreator<PoiTransportDirection>().createFromParcel(parcel)) }
                list
            }
            val diagramParam = if (parcel.readInt() == 0) null else parcelableCreator<PoiTransportDiagramParam>().createFromParcel(parcel)
            val lineTypeList: List<RouteLineLabelType?>? = if (parcel.readInt() == 0) null else {
                val lineTypeListCount = parcel.readInt()
                val list = ArrayList<RouteLineLabelType?>(lineTypeListCount)
                repeat(lineTypeListCount) {
                    list.add(if (parcel.readInt() == 0) null else RouteLineLabelType.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // Read with no flag, matching the unconditional write of type.
            val type = MobilityType.CREATOR.createFromParcel(parcel)
            // The first readInt is the presence flag and the second is the colour itself.
            val color = if (parcel.readInt() == 0) null else parcel.readInt()
            val stationNumberingList: List<StationNumberingUrl?>? = if (parcel.readInt() == 0) null else {
                val stationNumberingCount = parcel.readInt()
                val list = ArrayList<StationNumberingUrl?>(stationNumberingCount)
                repeat(stationNumberingCount) {
                    list.add(if (parcel.readInt() == 0) null else StationNumberingUrl.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return PoiTransportLink(
                name = name,
                airLinkName = airLinkName,
                linkDirectionList = linkDirectionList,
                diagramParam = diagramParam,
                lineLabelList = lineTypeList,
                type = type,
                color = color,
                stationNumberingUrl = stationNumberingList
            )
        }

        /**
         * Android calls this when it needs an array of this type, for example when reading a typed
         * array from a parcel.
         */
        override fun newArray(size: Int): Array<PoiTransportLink?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Lists every property in constructor order as name=value pairs, and prints null for absent
     * values.
     */
    override fun toString(): String {
        return buildString {
            append("PoiTransportLink(name=")
            append(name)
            append(", airLinkName=")
            append(airLinkName)
            append(", linkDirectionList=")
            append(linkDirectionList)
            append(", diagramParam=")
            append(diagramParam)
            append(", lineLabelList=")
            append(lineLabelList)
            append(", type=")
            append(type)
            append(", color=")
            append(color)
            append(", stationNumberingUrl=")
            append(stationNumberingUrl)
            append(")")
        }
    }
}
