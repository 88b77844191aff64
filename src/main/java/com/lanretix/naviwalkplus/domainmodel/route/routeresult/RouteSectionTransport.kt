/*
 * Holds one transport leg of a route result, covering the line, names, destination, platform, bus
 * details and congestion. kotlinx.serialization decodes it, and it is passed between Android
 * components as a Parcelable. The outer class and its nested line type each write their fields to
 * a Parcel in a fixed sequence, and their CREATOR objects read them back in exactly that sequence,
 * so both sides must always change together. Nullable nested Parcelables are preceded by an int
 * flag, while nullable strings and lists rely on Parcel's own null handling. The has... helpers
 * let callers treat null and empty text alike.
 */
package com.lanretix.naviwalkplus.domainmodel.route.routeresult

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.RouteLineLabelTypeSerializer
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RouteSectionTransport constructor(
    val specificId: String? = null,
    val line: SectionTransportLine,
    val transportInformationId: List<String>? = null,
    val destination: String? = null,
    val name: String,
    val secondName: String? = null,
    @SerialName("operateInformationId") val minoToId: List<String>? = null,
    @SerialName("busLocation") val hasBusLocation: Boolean,
    val ticketReservationUrl: String? = null,
    val suggestCar: String? = null,
    @SerialName("firstNode") val isFirstNode: Boolean,
    val nodeCount: Int,
    val departurePlatform: String? = null,
    val congestion: CongestionType? = CongestionType.NONE,
    val busPayment: String? = null,
    val busEntrance: String? = null,
) : Parcelable {

    /**
     * 乗車位置が存在する場合
     */
    fun hasDeparturePlatForm(): Boolean {
        // An empty string returns false just like null, so callers need no separate blank check.
        // The other has... helpers below follow the same rule.
        return !this.departurePlatform.isNullOrEmpty()
    }

    /**
     * 第二名称が存在する場合
     */
    fun hasSecondName(): Boolean {
        return !this.secondName.isNullOrEmpty()
    }

    /**
     * 行き先が存在する場合
     */
    fun hasDestination(): Boolean {
        return !this.destination.isNullOrEmpty()
    }

    /**
     * 乗車口が存在する場合
     */
    fun hasBusEntrance(): Boolean {
        return !this.busEntrance.isNullOrEmpty()
    }

    /**
     * 支払い方法が存在する場合
     */
    fun hasBusPayment(): Boolean {
        return !this.busPayment.isNullOrEmpty()
    }

    /**
     * suggestCar の文字列が存在するかどうか
     */
    fun hasSuggestCarStr(): Boolean {
        return !this.suggestCar.isNullOrEmpty()
    }

    /**
     * 混み具合情報を表示するかどうか
     */
    fun shouldShowCongestion(): Boolean {
        // Both null and NONE hide congestion, and any other CongestionType value returns true.
        return this.congestion != null && this.congestion != CongestionType.NONE
    }

    @Keep
    @Serializable
    data class SectionTransportLine(
        val id: String,
        val symbol: String? = null,
        @Serializable(RouteLineLabelTypeSerializer::class)
        val lineLabel: RouteLineLabelType? = null,
        val upDown: TransportDirectionType
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(symbol)
            // lineLabel is a nullable Parcelable, so a 0/1 marker is written first. The reader
            // checks this marker before calling RouteLineLabelType.CREATOR, and dropping it would
            // shift every following read.
            if (lineLabel == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                lineLabel.writeToParcel(dest, flags)
            }
            // upDown is non-null and written without a marker. It must stay last here to match the
            // read order in CREATOR.
            upDown.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SectionTransportLine> = object : Parcelable.Creator<SectionTransportLine> {
                override fun createFromParcel(parcel: Parcel): SectionTransportLine {
                    // Reads in the order writeToParcel wrote: id, symbol, the label marker plus
                    // label, then upDown. id is asserted non-null because it was written from a
                    // non-null property, so a parcel holding null at that position throws here.
                    return SectionTransportLine(
                        id = parcel.readString()!!,
                        symbol = parcel.readString(),
                        lineLabel = if (parcel.readInt() == 0) null else RouteLineLabelType.CREATOR.createFromParcel(
                            parcel
                        ),
                        upDown = TransportDirectionType.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<SectionTransportLine?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSectionTransport> = object : Parcelable.Creator<RouteSectionTransport> {
            override fun createFromParcel(parcel: Parcel): RouteSectionTransport {
                // Mirrors writeToParcel field by field. The nested line is read second and
                // consumes all of SectionTransportLine's fields before transportInformationId is
                // read. name is asserted non-null in the same way as line.id, and any nonzero int
                // is read back as true for the boolean fields.
                return RouteSectionTransport(
                    specificId = parcel.readString(),
                    line = SectionTransportLine.CREATOR.createFromParcel(parcel),
                    transportInformationId = parcel.createStringArrayList(),
                    destination = parcel.readString(),
                    name = parcel.readString()!!,
                    secondName = parcel.readString(),
                    minoToId = parcel.createStringArrayList(),
                    hasBusLocation = parcel.readInt() != 0,
                    ticketReservationUrl = parcel.readString(),
                    suggestCar = parcel.readString(),
                    isFirstNode = parcel.readInt() != 0,
                    nodeCount = parcel.readInt(),
                    departurePlatform = parcel.readString(),
                    congestion = if (parcel.readInt() == 0) null else CongestionType.CREATOR.createFromParcel(
                        parcel
                    ),
                    busPayment = parcel.readString(),
                    busEntrance = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<RouteSectionTransport?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the contract with CREATOR above. Adding a property means inserting its
     * write and its read at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(specificId)
        line.writeToParcel(dest, flags)
        dest.writeStringList(transportInformationId)
        dest.writeString(destination)
        dest.writeString(name)
        dest.writeString(secondName)
        dest.writeStringList(minoToId)
        // Booleans are stored as the ints 1 or 0, which the "!= 0" reads turn back into true or
        // false.
        dest.writeInt(if (hasBusLocation) 1 else 0)
        dest.writeString(ticketReservationUrl)
        dest.writeString(suggestCar)
        dest.writeInt(if (isFirstNode) 1 else 0)
        dest.writeInt(nodeCount)
        dest.writeString(departurePlatform)
        // Uses the same presence-marker pattern as lineLabel. A congestion of NONE is written with
        // marker 1 and restored as NONE, so only an actual null comes back as null.
        if (congestion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            congestion.writeToParcel(dest, flags)
        }
        dest.writeString(busPayment)
        dest.writeString(busEntrance)
    }


}
