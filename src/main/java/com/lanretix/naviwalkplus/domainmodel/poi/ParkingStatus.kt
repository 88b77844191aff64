/*
 * Carries optional parking text and the time it was last updated, with a custom serializer for the
 * time field. Parceling writes the text first and then the time, and ParkingStatusCreator reads
 * them back in that order.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ParkingStatus(
    val text: String? = null,
    @Serializable(LocalDateTimeSerializer::class)
    val updateTime: LocalDateTime? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // LocalDateTime is java.io.Serializable, so it goes through Java serialization; a null
        // time is written as null and read back as null.
        dest.writeSerializable(updateTime)
    }

    class ParkingStatusCreator : Parcelable.Creator<ParkingStatus> {
        override fun createFromParcel(parcel: Parcel): ParkingStatus {
            // readSerializable returns a nullable Serializable, so the cast keeps the time
            // nullable.
            return ParkingStatus(parcel.readString(), parcel.readSerializable() as LocalDateTime?)
        }

        override fun newArray(size: Int): Array<ParkingStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingStatus> = ParkingStatusCreator()
    }
}
