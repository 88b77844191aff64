/*
 * Holds a route search request made of a start, optional via points, a goal, time and search
 * conditions and an optional list of unused sections, and can be serialized with kotlinx or passed
 * as a Parcelable. writeToParcel writes the fields in a fixed order, and the nested creator reads
 * them back in that same order, so a field change must be made on both sides together. Each list
 * is written as its size followed by its items, and the nullable section list has a presence
 * marker before that.
 */
package com.lanretix.naviwalkplus.domainmodel.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

@Serializable
@Keep
data class RouteSearchBaseRequest(
    val start: RouteSearchRequestPoi,
    val via: List<RouteSearchRequestPoi> = emptyList(),
    val goal: RouteSearchRequestPoi,
    val timeCondition: RouteRequestTimeCondition,
    val condition: RouteRequestSearchCondition,
    val unUseSectionList: List<RouteUnUseSection>? = null,
) : Parcelable {

    /**
     * Returns true only when the start, every via point and the goal have isNode set; an empty via
     * list has no effect on the result.
     */
    fun haveAllNodePoi(): Boolean {
        if (start.isNode.not()) return false
        via.forEach {
            if (it.isNode.not()) return false
        }
        if (goal.isNode.not()) return false
        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteSearchBaseRequest> = RouteSearchBaseRequestCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        start.writeToParcel(dest, flags)
        // The size goes before the items so the creator knows how many via entries to read; for
        // example, two via points write 2 and then two POI records.
        dest.writeInt(via.size)
        val iterator: Iterator<RouteSearchRequestPoi> = via.iterator()
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(dest, flags)
        }
        goal.writeToParcel(dest, flags)
        timeCondition.writeToParcel(dest, flags)
        condition.writeToParcel(dest, flags)
        val unUseSectionList = this.unUseSectionList
        if (unUseSectionList == null) {
            // A null list is written as a single 0 with no size, and the creator turns that back
            // into null; an empty list writes 1 then 0, so it comes back as an empty list rather
            // than null.
            dest.writeInt(0)
            return
        }
        // Presence marker, then the list size
        dest.writeInt(1)
        dest.writeInt(unUseSectionList.size)
        val iterator2: Iterator<RouteUnUseSection> = unUseSectionList.iterator()
        while (iterator2.hasNext()) {
            iterator2.next().writeToParcel(dest, flags)
        }
    }

    class RouteSearchBaseRequestCreator : Parcelable.Creator<RouteSearchBaseRequest> {
        override fun createFromParcel(parcel: Parcel): RouteSearchBaseRequest {
            val startFromParcel = RouteSearchRequestPoi.CREATOR.createFromParcel(parcel)

            val viaSize = parcel.readInt()
            val viaFromParcel = ArrayList<RouteSearchRequestPoi>(viaSize)
            var i = 0
            while (i != viaSize) {
                viaFromParcel.add(RouteSearchRequestPoi.CREATOR.createFromParcel(parcel))
                i++
            }

            val goalFromParcel = RouteSearchRequestPoi.CREATOR.createFromParcel(parcel)

            val timeConditionFromParcel =
                RouteRequestTimeCondition.CREATOR.createFromParcel(parcel)

            val conditionFromParcel =
                parcelableCreator<RouteRequestSearchCondition>().createFromParcel(parcel)

            // A marker of 0 means the list was null; any other value is followed by a size and
            // then that many sections.
            val unUseSectionListFromParcel = if (parcel.readInt() == 0) {
                null
            } else {
                val unUseSectionListSize = parcel.readInt()
                val sections = ArrayList<RouteUnUseSection>(unUseSectionListSize)
                var i2 = 0
                while (i2 != unUseSectionListSize) {
                    sections.add(parcelableCreator<RouteUnUseSection>().createFromParcel(parcel))
                    i2++
                }
                sections
            }
            val routeSearchBaseRequest = RouteSearchBaseRequest(
                startFromParcel,
                viaFromParcel,
                goalFromParcel,
                timeConditionFromParcel,
                conditionFromParcel,
                unUseSectionListFromParcel
            )
            return routeSearchBaseRequest

        }

        /**
         * Returns a null-filled array of the requested size, which Parcelable.Creator uses when
         * reading arrays of this type.
         */
        override fun newArray(size: Int): Array<RouteSearchBaseRequest?> {
            return arrayOfNulls(size)
        }
    }
}
