/*
 * Wraps an optional specific id and a LocalDateTime as a Parcelable value, so it can be passed in
 * an Android Bundle. Equality and hashing use both fields. writeToParcel writes the time first and
 * then the id, and FocusDiagramCreator reads them back in that same order, so the two must change
 * together.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDateTime

class FocusDiagram(val specificId: String?, val time: LocalDateTime) :
    Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusDiagram) {
            return false
        } else {
            // Equal only when both the time and the specificId match. Two null ids count as a
            // match.
            return !(time != other.time || specificId != other.specificId)
        }
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        // A null specificId adds 0 to the hash, which agrees with equals treating two null ids as
        // equal.
        result = 31 * result + (specificId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FocusDiagram(time=$time, specificId=$specificId)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeSerializable(time)
        dest.writeString(specificId)
    }

    private class FocusDiagramCreator : Parcelable.Creator<FocusDiagram> {
        override fun createFromParcel(parcel: Parcel): FocusDiagram {
            // The reads must follow the write order: the serialized time first, then the nullable
            // id string.
            return FocusDiagram(
                time = parcel.readSerializable() as LocalDateTime,
                specificId = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FocusDiagram?> {
            return arrayOfNulls<FocusDiagram>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FocusDiagram> = FocusDiagramCreator()
    }
}
