/*
 * Holds the points of a route search as a departure, an ordered list of via stops and an arrival,
 * and answers validation questions about them. Most checks work on the flattened sequence from
 * toAllList, usually with unselected via slots dropped, and compare neighbours or ends through
 * RoutePoi.isSame. Edits return new instances: reorder rebuilds through RoutePoiListUtils from the
 * flattened list, and optimizeViaList replaces only the via list. Parceling writes the departure,
 * the via count, each via and then the arrival, and the CREATOR reads them back in that order.
 */
package com.lanretix.naviwalkplus.domainmodel.route

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class RouteSearchPoiInput(
    val departure: RoutePoi,
    val viaList: List<RoutePoi>,
    val arrival: RoutePoi
) : Parcelable {
    /**
     * The limit counts Empty slots too, so with VIA_MAX_SIZE 3, four vias fail even if some are
     * unselected.
     */
    fun withinMaxSize(): Boolean = viaList.size <= VIA_MAX_SIZE

    fun allTransferPoi(): Boolean {
        // Unselected vias are skipped, but an Empty departure or arrival makes this false because
        // Empty is never a transfer POI.
        return toAllList(true).all { it.isTransferPoi() }
    }

    /**
     * Reorder POI within departure, viaList, and destination
     */
    fun reorder(from: Int, to: Int): RouteSearchPoiInput {
        // Indices are positions in the full list, with the departure at 0, the arrival last and
        // Empty vias included. For A, [B], C, reorder(0, 2) gives B, C, A before rebuilding. Equal
        // indices return this instance, and out-of-range indices throw from removeAt or add.
        if (from == to) return this
        val currentPois = toAllList().toMutableList()
        val e = currentPois[from]
        currentPois.removeAt(from)
        currentPois.add(to, e)
        return RoutePoiListUtils.buildSearchInput(currentPois, false)
    }

    fun optimizeViaList(): RouteSearchPoiInput {
        return copy(
            viaList = RoutePoiListUtils.normalizePois(viaList)
        )
    }

    fun toAllList(filterEmptyVia: Boolean = false): List<RoutePoi> {
        val result = ArrayList<RoutePoi>()
        result.add(departure)
        result.addAll(
            if (filterEmptyVia) viaList.filterNot { it is RoutePoi.Empty } else viaList
        )
        result.add(arrival)
        return result
    }

    fun isSameDepartureAndArrivalWhenHasNotVia(): Boolean {
        // A via list holding only Empty entries is not empty here, so such input returns false.
        return departure.isSame(arrival) && viaList.isEmpty()
    }

    // 出発地と目的地のいずれかが未選択
    fun isEmptyDepartureAndArrival(): Boolean {
        return departure is RoutePoi.Empty || arrival is RoutePoi.Empty
    }

    fun isSameAdjacentPoi(): Boolean {
        // Empty vias are removed first, so stops separated only by an unselected slot are still
        // compared: A, Empty, A becomes A, A and returns true.
        val items = toAllList(true)
        return items.zipWithNext().any { (a, b) -> a.isSame(b) }
    }

    fun isValidViaIndex(index: Int): Boolean {
        // Valid slot indices run from 0 to VIA_MAX_SIZE - 1, that is 0, 1 or 2.
        return index in 0..<VIA_MAX_SIZE
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(departure, flags)
        // The count comes before the vias so the reader knows how many to read, and any change to
        // this order must be matched in createFromParcel.
        dest.writeInt(viaList.size)
        viaList.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeParcelable(arrival, flags)
    }

    companion object {
        const val VIA_MAX_SIZE = 3

        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchPoiInput> =
            object : Parcelable.Creator<RouteSearchPoiInput> {
                override fun createFromParcel(source: Parcel): RouteSearchPoiInput {
                    val departure =
                        source.readParcelable<RoutePoi>(RouteSearchPoiInput::class.java.classLoader)!!
                    val viaSize = source.readInt()
                    val viaList = ArrayList<RoutePoi>(viaSize)
                    var i = 0
                    while (i != viaSize) {
                        viaList.add(
                            source.readParcelable<RoutePoi>(RouteSearchPoiInput::class.java.classLoader)!!
                        )
                        i++
                    }
                    val arrival =
                        source.readParcelable<RoutePoi>(RouteSearchPoiInput::class.java.classLoader)!!
                    return RouteSearchPoiInput(departure, viaList, arrival)
                }

                override fun newArray(size: Int): Array<RouteSearchPoiInput?> = arrayOfNulls(size)
            }
    }
}
