/*
 * Wraps a map from each express fare to its chosen seat detail so that it can be passed as a
 * Parcelable. writeToParcel writes the entry count and then each key and value in turn. The
 * creator reads them back in that same order into a LinkedHashMap, which keeps the order in which
 * the entries were written.
 */
package app.route.selection

import android.os.Parcel
import android.os.Parcelable
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.FareSeatDetail
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail

data class ExpressFareSelection(val selection: Map<RouteFareDetail.ExpressFare, FareSeatDetail>) : Parcelable {

    /**
     * Layout: an int count, then for each entry the key parcelable followed by the value
     * parcelable. createFromParcel depends on this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(selection.size)
        for ((k, v) in selection) {
            dest.writeParcelable(k, flags)
            dest.writeParcelable(v, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExpressFareSelection> = ExpressFareSelectionCreator()
    }

    class ExpressFareSelectionCreator : Parcelable.Creator<ExpressFareSelection> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): ExpressFareSelection {
            val size: Int = source.readInt()
            // Declared nullable to match readParcelable's return type. The cast below is unchecked
            // at runtime because of type erasure.
            val selection: LinkedHashMap<RouteFareDetail.ExpressFare?, FareSeatDetail?> = LinkedHashMap(size)
            for (i in 0 until size) {
                // The key is read before the value, matching the write order.
                selection[source.readParcelable<RouteFareDetail.ExpressFare>(ExpressFareSelection::class.java.classLoader)] = source.readParcelable<FareSeatDetail>(ExpressFareSelection::class.java.classLoader)
            }
            return ExpressFareSelection(selection as Map<RouteFareDetail.ExpressFare, FareSeatDetail>)
        }

        override fun newArray(size: Int): Array<ExpressFareSelection?> {
            return arrayOfNulls(size)
        }
    }
}
