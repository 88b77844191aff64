/*
 * Holds a status record for a section or link, with an optional Condition, detail text, unused
 * sections and a timestamp. It decodes from JSON, mapping "unuseSection" to unusedSection and
 * reading time through LocalDateTimeSerializer. It is parcelled by hand, so writeToParcel and
 * CREATOR must handle fields in the same order, with an int flag telling whether a nested
 * Condition follows.
 */
package com.lanretix.naviwalkplus.domainmodel.transport

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class MinoTo(
    val id: String? = null,
    val sectionName: String? = null,
    val displayLinkName: String? = null,
    val condition: Condition? = null,
    val detail: String,
    @SerialName("unuseSection")
    val unusedSection: List<String>? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val time: LocalDateTime
) : Parcelable {
    /**
     * True only when both condition and id are null; the other fields are not checked.
     */
    val isOperatingNormally: Boolean
        get() = condition == null && id == null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sectionName)
        dest.writeString(displayLinkName)
        // Writes 0 when absent, or 1 followed by the Condition's fields; createFromParcel reads
        // this flag before calling Condition.CREATOR.
        if (condition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            condition.writeToParcel(dest, flags)
        }
        dest.writeString(detail)
        // A null list is written so that createStringArrayList returns null on read.
        dest.writeStringList(unusedSection)
        // LocalDateTime is java.io.Serializable, so it goes through Java serialization and is cast
        // back on read.
        dest.writeSerializable(time)
    }


    @Keep
    @Serializable
    data class Condition(
        val status: String,
        val alert: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
            // Stored as 1 or 0; reading treats any nonzero int as true.
            dest.writeInt(if (alert) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Condition> = object : Parcelable.Creator<Condition> {
                override fun createFromParcel(parcel: Parcel): Condition {
                    return Condition(
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Condition?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MinoTo> = object : Parcelable.Creator<MinoTo> {
            override fun createFromParcel(parcel: Parcel): MinoTo {
                // Arguments are positional and follow the exact order used by writeToParcel.
                return MinoTo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Condition.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.createStringArrayList(),
                    parcel.readSerializable() as LocalDateTime,
                )
            }

            override fun newArray(size: Int): Array<MinoTo?> = arrayOfNulls(size)
        }
    }
}
