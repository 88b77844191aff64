/*
 * Pairs a Line with its MinoTo list, which is deserialized from the operateInformationList key,
 * and passes the pair between components as a Parcelable. writeToParcel and createFromParcel must
 * mirror each other: first the line, then a count, then each MinoTo in order.
 */
package com.lanretix.naviwalkplus.domainmodel.diagram

import android.os.Parcel
import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 路線情報
 */
@Serializable
data class LineOperation(
    val line: Line,
    @SerialName("operateInformationList")
    val minoToList: List<MinoTo>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        line.writeToParcel(parcel, flags)
        // Size first, then each element without a null marker
        parcel.writeInt(minoToList.size)
        for (minoTo in minoToList) {
            minoTo.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineOperation> = object : Parcelable.Creator<LineOperation> {
            override fun createFromParcel(parcel: Parcel): LineOperation {
                // Reads in the same order writeToParcel wrote, line first and then the count, so
                // reordering either side corrupts every later field.
                val line = Line.CREATOR.createFromParcel(parcel)
                // A count of 0 yields an empty list, and the count also presizes the ArrayList.
                val size = parcel.readInt()
                val minoToList = ArrayList<MinoTo>(size)
                repeat(size) {
                    minoToList.add(MinoTo.CREATOR.createFromParcel(parcel))
                }
                return LineOperation(
                    line = line,
                    minoToList = minoToList
                )
            }

            override fun newArray(size: Int): Array<LineOperation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
