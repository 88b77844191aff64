/*
 * Lists four opening-time states, each with its serialized name. A state is parcelled as the
 * string of its constant name and read back by looking that name up with valueOf.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class OpeningHoursStatus : Parcelable {
    @SerialName("before_opening")
    BEFORE_OPENING,

    @SerialName("opening_soon")
    OPENING_SOON,

    @SerialName("closing_soon")
    CLOSING_SOON,

    @SerialName("closed")
    CLOSED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Kotlin constant name is written, not the SerialName value, so renaming a constant
        // changes what parcels contain.
        dest.writeString(name)
    }

    class OpeningHoursStatusCreator : Parcelable.Creator<OpeningHoursStatus> {
        override fun createFromParcel(parcel: Parcel): OpeningHoursStatus {
            // valueOf throws for a string that matches no constant, and the !! throws when the
            // parcel holds a null string.
            return OpeningHoursStatus.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OpeningHoursStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpeningHoursStatus> = OpeningHoursStatusCreator()
    }

}
