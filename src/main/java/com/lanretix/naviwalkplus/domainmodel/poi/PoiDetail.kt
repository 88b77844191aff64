/*
 * Holds a POI's optional description texts, provider and parking status, usable with
 * kotlinx.serialization and passable between Android components as a hand-written Parcelable.
 * writeToParcel writes the three fields in declaration order, each preceded by an int flag of 0
 * for null or 1 for present. PoiDetailCreator reads the same flags and payloads in the same order,
 * so any change to one sequence must be mirrored in the other.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * POIの詳細情報
 *
 * @property texts POIの説明
 * @property provider [PoiProvider]
 * @property parkingStatus 駐車場情報
 */
@Serializable
@Keep
data class PoiDetail(

    val texts: List<PoiLabeledValue>? = null,
    val provider: PoiProvider? = null,
    val parkingStatus: ParkingStatus? = null
) : android.os.Parcelable {

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // presence flag, then the element count, then each element
        if (texts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(texts.size)
            for (text in texts) {
                // Each element writes its own layout; two texts give 1, 2, then two payloads,
                // while an empty list gives 1, 0, which keeps empty distinct from null.
                text.writeToParcel(dest, flags)
            }
        }
        if (provider == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            provider.writeToParcel(dest, flags)
        }
        if (parkingStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            parkingStatus.writeToParcel(dest, flags)
        }
    }

    internal object PoiDetailCreator : android.os.Parcelable.Creator<PoiDetail> {

        override fun createFromParcel(parcel: Parcel): PoiDetail {
            // Any nonzero flag counts as present; only 0 yields null.
            val list: List<PoiLabeledValue>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val values = ArrayList<PoiLabeledValue>(size)
                repeat(size) {
                    values.add(PoiLabeledValue.CREATOR.createFromParcel(parcel))
                }
                values
            }
            // Arguments are evaluated left to right, so the provider flag is read before the
            // parking flag, matching the write order.
            return PoiDetail(
                list,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    (PoiProvider.CREATOR.createFromParcel(parcel))
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    (ParkingStatus.CREATOR.createFromParcel(parcel))
                }
            )
        }

        override fun newArray(size: Int): Array<PoiDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<PoiDetail> = PoiDetailCreator
    }
}
