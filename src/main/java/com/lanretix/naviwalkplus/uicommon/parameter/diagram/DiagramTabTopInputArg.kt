/*
 * Holds the tab to open on the diagram tab top screen and parcels it as the enum constant's name
 * string.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.diagram4.OpenTabType

@Keep
data class DiagramTabTopInputArg(
    val openTabType: OpenTabType,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiagramTabTopInputArg> = TabTopCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name is stored rather than the ordinal, so reordering constants is harmless.
        // Renaming one makes older parcels fail to read.
        parcel.writeString(openTabType.name)
    }

    class TabTopCreator : Parcelable.Creator<DiagramTabTopInputArg> {
        override fun createFromParcel(parcel: Parcel): DiagramTabTopInputArg {
            return DiagramTabTopInputArg(
                OpenTabType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DiagramTabTopInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
