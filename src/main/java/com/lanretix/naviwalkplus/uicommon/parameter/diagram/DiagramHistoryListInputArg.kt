/*
 * Carries the arguments for opening a diagram history list (the history entries, how the list was
 * opened, and whether a bottom navigation bar is shown) and flattens them into a Parcel by hand.
 * writeToParcel writes the list size, then each entry, then the open type, then the flag.
 * HistoryListCreator reads the fields back in that same order. Changing the order or adding a
 * field means changing both sides together.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory

@Keep
data class DiagramHistoryListInputArg(
    val historyList: List<DiagramHistory>,
    val openType: DiagramHistoryOpenType,
    val withBottomNavigation: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiagramHistoryListInputArg> = HistoryListCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // List is written as its size followed by each element
        parcel.writeInt(historyList.size)
        for (history in historyList) {
            // Each entry must really implement Parcelable at runtime, or this cast throws
            // ClassCastException while writing.
            parcel.writeParcelable(history as Parcelable, flags)
        }
        parcel.writeParcelable(openType, flags)
        // The Boolean is stored as an Int, where 1 means true and 0 means false; the reader treats
        // any non-zero value as true.
        parcel.writeInt(if (withBottomNavigation) 1 else 0)
    }

    class HistoryListCreator : Parcelable.Creator<DiagramHistoryListInputArg> {
        override fun createFromParcel(parcel: Parcel): DiagramHistoryListInputArg {
            // A size of zero gives an empty list, and the loop below reads no entries.
            val size = parcel.readInt()
            val historyList = ArrayList<DiagramHistory>(size)
            var index = 0
            while (index != size) {
                historyList.add(
                    parcel.readParcelable<DiagramHistory>(DiagramHistoryListInputArg::class.java.classLoader)!!
                )
                index++
            }
            // The arguments are read in write order: the list is already consumed above, then the
            // open type, then the flag.
            return DiagramHistoryListInputArg(
                historyList,
                parcel.readParcelable(DiagramHistoryListInputArg::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DiagramHistoryListInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
