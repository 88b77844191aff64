/*
 * Line is a route line that can be serialized and parcelled; writeToParcel writes its seven fields
 * in a fixed order and CREATOR reads them back in that same order, so adding, removing or
 * reordering a field means changing both sides together. The mobility type is written by
 * MobilityType itself and read back by MobilityType.CREATOR at the same point in the stream.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import kotlinx.serialization.Serializable

/**
 * 路線: a line (in one direction) of a timetable or operation information, with what its icon is
 * drawn from.
 */
@Keep
@Serializable
data class Line(
    val id: String,
    val name: String,
    /** 方面, e.g. "新宿方面" */
    val directionName: String? = null,
    val lineLabelTypes: List<RouteLineLabelType>? = null,
    val mobilityType: MobilityType,
    val lineColor: Int? = null,
    val stationNumberingUrls: List<StationNumberingUrl>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(directionName)
        // For a null list writeTypedList writes a length of -1, which createTypedArrayList reads
        // back as null. A missing label list therefore stays null after the round trip instead of
        // becoming empty.
        parcel.writeTypedList(lineLabelTypes)
        mobilityType.writeToParcel(parcel, flags)
        // writeValue tags the boxed Int with its type, so a null colour survives the round trip; a
        // plain writeInt could not carry null.
        parcel.writeValue(lineColor)
        parcel.writeTypedList(stationNumberingUrls)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Line> = object : Parcelable.Creator<Line> {
            // Fields are read in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): Line {
                return Line(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    directionName = parcel.readString(),
                    lineLabelTypes = parcel.createTypedArrayList(RouteLineLabelType.CREATOR),
                    mobilityType = MobilityType.CREATOR.createFromParcel(parcel),
                    lineColor = parcel.readValue(Int::class.java.classLoader) as Int?,
                    stationNumberingUrls = parcel.createTypedArrayList(StationNumberingUrl.CREATOR),
                )
            }

            override fun newArray(size: Int): Array<Line?> {
                return arrayOfNulls(size)
            }
        }
    }
}
