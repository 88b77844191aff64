/*
 * Holds a place's open flag, 24-hour flag and optional status. Instances convert with
 * kotlinx.serialization or through Android Parcels, where writeToParcel and OpeningHoursCreator
 * must handle the same fields in the same order.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class OpeningHours(
    val open: Boolean,
    val open24h: Boolean,
    val status: OpeningHoursStatus? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (open) 1 else 0)
        dest.writeInt(if (open24h) 1 else 0)
        // A 0 or 1 marker int comes before the status so the reader knows whether status data
        // follows; a null status writes only the marker.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
    }

    class OpeningHoursCreator : Parcelable.Creator<OpeningHours> {
        override fun createFromParcel(parcel: Parcel): OpeningHours {
            // Arguments are read in write order (open, open24h, then the status marker), and any
            // nonzero int counts as true.
            return OpeningHours(
                open = parcel.readInt() != 0,
                open24h = parcel.readInt() != 0,
                status = if (parcel.readInt() == 0) null else OpeningHoursStatus.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OpeningHours?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpeningHours> = OpeningHoursCreator()
    }
}
