/*
 * Pairs a section index with a seat type index, serializable and Parcelable so the pair can be
 * sent or handed between components.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RouteFareIdentifier(
    val sectionIndex: Int,
    val seatTypeIndex: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteFareIdentifier> =
            object : Parcelable.Creator<RouteFareIdentifier> {
                override fun createFromParcel(parcel: Parcel): RouteFareIdentifier {
                    // Reads the two ints in the order writeToParcel writes them, section first;
                    // reordering either side silently swaps the fields, so (2, 0) would come back
                    // as (0, 2).
                    return RouteFareIdentifier(
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<RouteFareIdentifier?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sectionIndex)
        dest.writeInt(seatTypeIndex)
    }
}
